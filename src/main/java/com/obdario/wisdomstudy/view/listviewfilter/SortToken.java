/*
 * Holds one Chinese name alongside its abbreviated and full spellings, each defaulting to an empty
 * string.
 */
package com.obdario.wisdomstudy.view.listviewfilter;

public class SortToken {
    /**
     * 简拼
     */
    public String simpleSpell="";
    /**
     * 全拼
     */
    public String wholeSpell="";
    /**
     * 汉字
     */
    public String chName="";
}
