/*
 * Models a response with a numeric code, a message and a DataBean of profile fields, where
 * DataBean also serves as one lazily created shared instance. Each string getter falls back to the
 * stored preference entry when its field is null or empty, and each setter writes through to
 * storage before updating the field. The outer data slot and the getInstance instance are separate
 * references unless a caller links them; tag_count never touches storage.
 */
package com.obdario.wisdomstudy.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obdario.wisdomstudy.WisdomStudyApp;

/**
 * Unlike the BookRack beans it does not extend BaseBean and declares code and msg itself.
 */
public class UserInfoBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given DataBean as is; it does not replace or update the instance
     * DataBean.getInstance returns.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The private constructor means code outside UserInfoBean gets it through getInstance; string
     * fields start null and fill on first read or on a set call.
     */
    public static class DataBean {

        /**
         * Created on the first getInstance call and kept afterwards; nothing here resets it.
         */
        private static DataBean instance;
        private String avatar;
        private String username;
        private String gender;
        private String age;
        private String career;
        private String trade_id;
        private String province_id;
        private String city_id;
        private String area_id;
        private String province;
        private String city;
        private String area;
        private String trade_name;
        private String mobile;
        /**
         * No storage backing and plain accessors, so it starts at 0 on every new instance and in
         * every new process.
         */
        private int tag_count;

        public int getTag_count() {
            return tag_count;
        }

        public void setTag_count(int tag_count) {
            this.tag_count = tag_count;
        }

        // Values are cached in memory and backed by the "userinfo" preferences
        private SharedPreferences pref = WisdomStudyApp.getInstance().getSharedPreferences("userinfo", Context.MODE_PRIVATE);

        /**
         * Building an instance runs the pref initializer, so WisdomStudyApp.getInstance() must
         * already return the app here or construction throws.
         */
        private DataBean() {
        }

        /**
         * Creates the DataBean on the first call and returns that same object on every later call.
         */
        public static DataBean getInstance() {
            if (instance == null) {
                instance = new DataBean();
            }
            return instance;
        }

        /**
         * Example: field null and storage holding "a.png" returns "a.png" and caches it; with
         * nothing stored it returns "", and since "" still counts as empty, each later call reads
         * storage again.
         */
        public String getAvatar() {
            if (TextUtils.isEmpty(avatar)) {
                avatar = pref.getString("avatar", "");
            }
            return avatar;
        }

        /**
         * Writes only when the cached field is empty or differs, so setting "a.png" twice skips
         * the second write; apply() updates the in-memory preferences at once and saves to disk in
         * the background.
         */
        public void setAvatar(String avatar) {
            // Passing null makes equals false and puts null, which SharedPreferences treats as
            // removing the key; the next getAvatar then returns "".
            if (TextUtils.isEmpty(this.avatar) || !this.avatar.equals(avatar)) {
                pref.edit().putString("avatar", avatar).apply();
            }
            this.avatar = avatar;
        }

        /**
         * Same lazy read as getAvatar under the "username" key; every string pair here uses its
         * field name as the key.
         */
        public String getUsername() {
            if (TextUtils.isEmpty(username)) {
                username = pref.getString("username", "");
            }
            return username;
        }

        /**
         * The check looks only at the in-memory field, so if it was never loaded the value is
         * written even when storage already holds it.
         */
        public void setUsername(String username) {
            if (TextUtils.isEmpty(this.username) || !this.username.equals(username)) {
                pref.edit().putString("username", username).apply();
            }
            this.username = username;
        }

        public String getGender() {
            if (TextUtils.isEmpty(gender)) {
                gender = pref.getString("gender", "");
            }
            return gender;
        }

        public void setGender(String gender) {
            if (TextUtils.isEmpty(this.gender) || !this.gender.equals(gender)) {
                pref.edit().putString("gender", gender).apply();
            }
            this.gender = gender;
        }

        /**
         * Held and stored as a String, not a number.
         */
        public String getAge() {
            if (TextUtils.isEmpty(age)) {
                age = pref.getString("age", "");
            }
            return age;
        }

        public void setAge(String age) {
            if (TextUtils.isEmpty(this.age) || !this.age.equals(age)) {
                pref.edit().putString("age", age).apply();
            }
            this.age = age;
        }

        public String getCareer() {
            if (TextUtils.isEmpty(career)) {
                career = pref.getString("career", "");
            }
            return career;
        }

        public void setCareer(String career) {
            if (TextUtils.isEmpty(this.career) || !this.career.equals(career)) {
                pref.edit().putString("career", career).apply();
            }
            this.career = career;
        }

        public String getTrade_id() {
            if (TextUtils.isEmpty(trade_id)) {
                trade_id = pref.getString("trade_id", "");
            }
            return trade_id;
        }

        public void setTrade_id(String trade_id) {
            if (TextUtils.isEmpty(this.trade_id) || !this.trade_id.equals(trade_id)) {
                pref.edit().putString("trade_id", trade_id).apply();
            }
            this.trade_id = trade_id;
        }

        /**
         * province_id and province are separate keys, so setting one leaves the other's stored
         * value unchanged.
         */
        public String getProvince_id() {
            if (TextUtils.isEmpty(province_id)) {
                province_id = pref.getString("province_id", "");
            }
            return province_id;
        }

        public void setProvince_id(String province_id) {
            if (TextUtils.isEmpty(this.province_id) || !this.province_id.equals(province_id)) {
                pref.edit().putString("province_id", province_id).apply();
            }
            this.province_id = province_id;
        }

        public String getCity_id() {
            if (TextUtils.isEmpty(city_id)) {
                city_id = pref.getString("city_id", "");
            }
            return city_id;
        }

        public void setCity_id(String city_id) {
            if (TextUtils.isEmpty(this.city_id) || !this.city_id.equals(city_id)) {
                pref.edit().putString("city_id", city_id).apply();
            }
            this.city_id = city_id;
        }

        public String getArea_id() {
            if (TextUtils.isEmpty(area_id)) {
                area_id = pref.getString("area_id", "");
            }
            return area_id;
        }

        public void setArea_id(String area_id) {
            if (TextUtils.isEmpty(this.area_id) || !this.area_id.equals(area_id)) {
                pref.edit().putString("area_id", area_id).apply();
            }
            this.area_id = area_id;
        }

        public String getProvince() {
            if (TextUtils.isEmpty(province)) {
                province = pref.getString("province", "");
            }
            return province;
        }

        public void setProvince(String province) {
            if (TextUtils.isEmpty(this.province) || !this.province.equals(province)) {
                pref.edit().putString("province", province).apply();
            }
            this.province = province;
        }

        public String getCity() {
            if (TextUtils.isEmpty(city)) {
                city = pref.getString("city", "");
            }
            return city;
        }

        public void setCity(String city) {
            if (TextUtils.isEmpty(this.city) || !this.city.equals(city)) {
                pref.edit().putString("city", city).apply();
            }
            this.city = city;
        }

        public String getArea() {
            if (TextUtils.isEmpty(area)) {
                area = pref.getString("area", "");
            }
            return area;
        }

        public void setArea(String area) {
            if (TextUtils.isEmpty(this.area) || !this.area.equals(area)) {
                pref.edit().putString("area", area).apply();
            }
            this.area = area;
        }

        public String getTrade_name() {
            if (TextUtils.isEmpty(trade_name)) {
                trade_name = pref.getString("trade_name", "");
            }
            return trade_name;
        }

        public void setTrade_name(String trade_name) {
            if (TextUtils.isEmpty(this.trade_name) || !this.trade_name.equals(trade_name)) {
                pref.edit().putString("trade_name", trade_name).apply();
            }
            this.trade_name = trade_name;
        }

        public String getMobile() {
            if (TextUtils.isEmpty(mobile)) {
                mobile = pref.getString("mobile", "");
            }
            return mobile;
        }

        /**
         * The field is assigned after the write, so later getMobile calls return this value
         * without reading storage unless it is null or empty.
         */
        public void setMobile(String mobile) {
            if (TextUtils.isEmpty(this.mobile) || !this.mobile.equals(mobile)) {
                pref.edit().putString("mobile", mobile).apply();
            }
            this.mobile = mobile;
        }
    }
}
