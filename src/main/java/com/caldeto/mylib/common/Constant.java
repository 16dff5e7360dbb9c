/*
 * Holds shared constants that other code reads directly: a switchable debug flag, a log tag,
 * string keys for a fragment type and five KANBAN values, integer codes 1001 to 1006 and 1011 to
 * 1012, and three string IDs in a nested class.
 */
package com.caldeto.mylib.common;

public class Constant {

    /**
     * Not final, so any code can change it at run time and later readers see the new value.
     */
    public static boolean isDebug = true;

    public static final String TAG = "kdfafa_lbb";

    public static final String FRAGMENT_TYPE = "fragment";
    public static final String KANBAN_DAILY= "Daily";
    public static final String KANBAN_WEEKLY= "Weekly";
    public static final String KANBAN_INSTANCY= "Instancy";
    public static final String KANBAN_ACT= "Act";
    public static final String KANBAN_PAY= "Pay";


    public static final int RESULT_CODE_COMPANY_SUCCESS = 1001;
    public static final int RESULT_CODE_COMPANY_SITE_SUCCESS = 1002;
    public static final int RESULT_CODE_AREA_SITE_SUCCESS = 1003;
    public static final int RESULT_CODE_AREA_SUCCESS = 1004;
    public static final int RESULT_CODE_SITE_SUCCESS = 1005;
    public static final int RESULT_CODE_USER_SUCCESS = 1006;


    public static final int RESULT_CODE_LOCAL_IMAGE = 1011;
    public static final int RESULT_CODE_CROP_FROM_CAMERA = 1012;



    /**
     * Starts null until some code assigns it, so readers must check for null first.
     */
    public static String[] ioc_instal_pkg;


    public class RoseTypeClass {

        public final static String ROSEID_1 = "1";
        public final static String ROSEID_2 = "2";
        public final static String ROSEID_3 = "3";
    }

}
