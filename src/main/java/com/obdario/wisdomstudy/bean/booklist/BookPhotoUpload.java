package com.obdario.wisdomstudy.bean.booklist;

import com.obdario.wisdomstudy.bean.BaseBean;

/**
 * Reply to an image upload: the image's address.
 */
public class BookPhotoUpload extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
