/*
 * Models a level-and-rules payload: GradeRuleBean adds one DataBean to what BaseBean carries.
 * DataBean holds the avatar and level numbers, four name/bp/icon sets labelled current, front,
 * middle and next, three rule blocks and a task list. Every class here only stores values through
 * its setters and hands them back through its getters, with no checks or derived values, so any
 * relation between the numbers is left to whoever fills and reads them. The rule blocks and task
 * entries are static nested classes, so they can be built without an enclosing instance. Nested
 * objects and lists are null until set.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 *  等级规则
 */
public class GradeRuleBean extends BaseBean {

    /**
     * Null until setData is called, so a chain such as getData().getAvatar() throws a
     * NullPointerException on an unfilled bean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it needs no GradeRuleBean instance; its int and float fields start at 0
     * and its String, object and list fields at null when never set.
     */
    public static class DataBean {

        private String avatar;
        /**
         * current_level, user_current_bp, user_already_bp and level_diff_bp are plain ints with no
         * bounds or consistency check, so a level_diff_bp of 30 is stored as 30 whatever the other
         * bp values are.
         */
        private int current_level;
        private int user_current_bp;
        private int user_already_bp;
        private int level_diff_bp;
        /**
         * Declared float here, while LevelDetailBean, LevelInfoBean and MyVipRightBean use double;
         * setPercentage stores the value unclamped, so 150.0f stays 150.0f and a negative value
         * stays negative.
         */
        private float percentage;
        /**
         * The current, front, middle and next groups each follow one pattern: a String name, an
         * int bp and two String icons, all loose fields rather than a shared object.
         */
        private String current_level_name;
        private int current_level_bp;
        private String current_level_icon1;
        private String current_level_icon2;
        /**
         * The front_* fields mirror the current_* ones in type; nothing here links front_level_bp
         * to current_level_bp or keeps them in order.
         */
        private String front_level_name;
        private int front_level_bp;
        private String front_level_icon1;
        private String front_level_icon2;
        /**
         * The middle_* group has no counterpart in MyVipRightBean's DataBean, which otherwise
         * carries matching front, current and next name and bp fields.
         */
        private String middle_level_name;
        private int middle_level_bp;
        private String middle_level_icon1;
        private String middle_level_icon2;
        /**
         * next_level_bp is stored as given; a value below current_level_bp is not rejected.
         */
        private String next_level_name;
        private int next_level_bp;
        private String next_level_icon1;
        private String next_level_icon2;
        /**
         * updown_grade_rule, up_grade_rule and down_grade_rule use three distinct types even
         * though each holds a text and a LiList; only UpGradeRuleBean types its list as List<?>.
         */
        private UpdownGradeRuleBean updown_grade_rule;
        private UpGradeRuleBean up_grade_rule;
        private DownGradeRuleBean down_grade_rule;
        /**
         * Mutable list kept by reference: setTaskList does not copy, so changes made to the passed
         * list afterwards are visible through getTaskList.
         */
        private List<TaskListBean> taskList;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getCurrent_level() {
            return current_level;
        }

        public void setCurrent_level(int current_level) {
            this.current_level = current_level;
        }

        public int getUser_current_bp() {
            return user_current_bp;
        }

        public void setUser_current_bp(int user_current_bp) {
            this.user_current_bp = user_current_bp;
        }

        public int getUser_already_bp() {
            return user_already_bp;
        }

        public void setUser_already_bp(int user_already_bp) {
            this.user_already_bp = user_already_bp;
        }

        public int getLevel_diff_bp() {
            return level_diff_bp;
        }

        public void setLevel_diff_bp(int level_diff_bp) {
            this.level_diff_bp = level_diff_bp;
        }

        public float getPercentage() {
            return percentage;
        }

        public void setPercentage(float percentage) {
            this.percentage = percentage;
        }

        public String getCurrent_level_name() {
            return current_level_name;
        }

        public void setCurrent_level_name(String current_level_name) {
            this.current_level_name = current_level_name;
        }

        public int getCurrent_level_bp() {
            return current_level_bp;
        }

        public void setCurrent_level_bp(int current_level_bp) {
            this.current_level_bp = current_level_bp;
        }

        public String getCurrent_level_icon1() {
            return current_level_icon1;
        }

        public void setCurrent_level_icon1(String current_level_icon1) {
            this.current_level_icon1 = current_level_icon1;
        }

        public String getCurrent_level_icon2() {
            return current_level_icon2;
        }

        public void setCurrent_level_icon2(String current_level_icon2) {
            this.current_level_icon2 = current_level_icon2;
        }

        public String getFront_level_name() {
            return front_level_name;
        }

        public void setFront_level_name(String front_level_name) {
            this.front_level_name = front_level_name;
        }

        public int getFront_level_bp() {
            return front_level_bp;
        }

        public void setFront_level_bp(int front_level_bp) {
            this.front_level_bp = front_level_bp;
        }

        public String getFront_level_icon1() {
            return front_level_icon1;
        }

        public void setFront_level_icon1(String front_level_icon1) {
            this.front_level_icon1 = front_level_icon1;
        }

        public String getFront_level_icon2() {
            return front_level_icon2;
        }

        public void setFront_level_icon2(String front_level_icon2) {
            this.front_level_icon2 = front_level_icon2;
        }

        public String getMiddle_level_name() {
            return middle_level_name;
        }

        public void setMiddle_level_name(String middle_level_name) {
            this.middle_level_name = middle_level_name;
        }

        public int getMiddle_level_bp() {
            return middle_level_bp;
        }

        public void setMiddle_level_bp(int middle_level_bp) {
            this.middle_level_bp = middle_level_bp;
        }

        public String getMiddle_level_icon1() {
            return middle_level_icon1;
        }

        public void setMiddle_level_icon1(String middle_level_icon1) {
            this.middle_level_icon1 = middle_level_icon1;
        }

        public String getMiddle_level_icon2() {
            return middle_level_icon2;
        }

        public void setMiddle_level_icon2(String middle_level_icon2) {
            this.middle_level_icon2 = middle_level_icon2;
        }

        public String getNext_level_name() {
            return next_level_name;
        }

        public void setNext_level_name(String next_level_name) {
            this.next_level_name = next_level_name;
        }

        public int getNext_level_bp() {
            return next_level_bp;
        }

        public void setNext_level_bp(int next_level_bp) {
            this.next_level_bp = next_level_bp;
        }

        public String getNext_level_icon1() {
            return next_level_icon1;
        }

        public void setNext_level_icon1(String next_level_icon1) {
            this.next_level_icon1 = next_level_icon1;
        }

        public String getNext_level_icon2() {
            return next_level_icon2;
        }

        public void setNext_level_icon2(String next_level_icon2) {
            this.next_level_icon2 = next_level_icon2;
        }

        /**
         * Returns the stored object itself, so a caller changing its text or LiList changes what
         * this DataBean holds too.
         */
        public UpdownGradeRuleBean getUpdown_grade_rule() {
            return updown_grade_rule;
        }

        public void setUpdown_grade_rule(UpdownGradeRuleBean updown_grade_rule) {
            this.updown_grade_rule = updown_grade_rule;
        }

        public UpGradeRuleBean getUp_grade_rule() {
            return up_grade_rule;
        }

        public void setUp_grade_rule(UpGradeRuleBean up_grade_rule) {
            this.up_grade_rule = up_grade_rule;
        }

        public DownGradeRuleBean getDown_grade_rule() {
            return down_grade_rule;
        }

        public void setDown_grade_rule(DownGradeRuleBean down_grade_rule) {
            this.down_grade_rule = down_grade_rule;
        }

        public List<TaskListBean> getTaskList() {
            return taskList;
        }

        public void setTaskList(List<TaskListBean> taskList) {
            this.taskList = taskList;
        }

        /**
         * Same two members as DownGradeRuleBean, a text String and a List<String> LiList; the
         * classes are separate types, so one cannot be assigned where the other is expected.
         */
        public static class UpdownGradeRuleBean {

            private String text;
            /**
             * The capitalised field name LiList is kept as it stands; renaming it changes the name
             * that reflection over the fields reports.
             */
            private List<String> LiList;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public List<String> getLiList() {
                return LiList;
            }

            public void setLiList(List<String> LiList) {
                this.LiList = LiList;
            }
        }

        /**
         * Unlike the other two rule classes, its list carries no element type.
         */
        public static class UpGradeRuleBean {

            private String text;
            /**
             * List<?> lets callers read elements only as Object and forbids adding anything but
             * null, so treating this rule's items as text needs a cast or toString per element.
             */
            private List<?> LiList;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public List<?> getLiList() {
                return LiList;
            }

            /**
             * Accepts a list of any element type, so a List<Integer> is stored as readily as a
             * List<String>.
             */
            public void setLiList(List<?> LiList) {
                this.LiList = LiList;
            }
        }

        /**
         * Same shape as UpdownGradeRuleBean, holding its own text and String list.
         */
        public static class DownGradeRuleBean {

            private String text;
            private List<String> LiList;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public List<String> getLiList() {
                return LiList;
            }

            public void setLiList(List<String> LiList) {
                this.LiList = LiList;
            }
        }

        /**
         * One entry of taskList: int id, type and value plus an img and two description Strings,
         * each set and read independently.
         */
        public static class TaskListBean {

            private int id;
            private String img;
            private String description;
            private String sub_description;
            /**
             * An int, so it reads 0 when never set, which a reader cannot tell apart from an
             * explicit 0.
             */
            private int value;
            /**
             * A bare int with no allowed-values check, so any code branching on it must agree on
             * the numbers by itself.
             */
            private int type;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getSub_description() {
                return sub_description;
            }

            public void setSub_description(String sub_description) {
                this.sub_description = sub_description;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

        }
    }
}
