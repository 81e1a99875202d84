/*
 * Wraps one data object holding the tmp_res list, whose entries each give a title, an img string
 * and an int book_id.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class PrefectureBRBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<TmpResBean> tmp_res;

        public List<TmpResBean> getTmp_res() {
            return tmp_res;
        }

        public void setTmp_res(List<TmpResBean> tmp_res) {
            this.tmp_res = tmp_res;
        }

        /**
         * Unlike the book entries in HotSearchBean, which use id, this type names its identifier
         * book_id. The two are separate classes with no shared supertype.
         */
        public static class TmpResBean {
            private String title;
            private String img;
            /**
             * An unset book_id reads 0.
             */
            private int book_id;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getBook_id() {
                return book_id;
            }

            public void setBook_id(int book_id) {
                this.book_id = book_id;
            }
        }
    }
}
