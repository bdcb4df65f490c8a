/*
 * Gathers the string tags and integer codes shared across the app as static finals, so any class
 * can compare against them by value. The constants that are set from constant expressions are
 * inlined into the classes that use them, so changing a value means recompiling those classes as
 * well. Most codes are written out as literals. Some are built from shifts and ORs, and a run of
 * request codes starts from a 3 << 12 base. getProjectJson is the only member worked out at call
 * time, from the current login ID.
 */
package com.aldemex.engineer.mvp;

import com.aldemex.lib.base.BaseAppData;

public class Const {

    /**
     * Evaluates to 256 | 1 = 257, the same value TASK_DETAIL_RESULT_CODE holds, so a check against
     * one also matches the other.
     */
    public static final int NONE_DATA = 1 << 8 | 1;
    /**
     * 2 << 12 is 8192, and ORing in 16 and 1 gives 8209.
     */
    public static final int DATA_EMPTY = 2 << 12 | 1 << 4 | 1;
    /**
     * 2 << 11 is 4096, the same as 1 << 12, which is the base REQUEST_TAG_LOGIN adds 1 to.
     */
    public static final int CIRCLE_DATA = 2 << 11;
    public static final String FOURFRAG = "fourfrag";
    public static final String FIVEFRAG = "fivefrag";
    public static final String SIXFRAG = "sixfrag";
    public static final String SEVENFRAG = "sevenfrag";

    /**
     * REFRESH and LOADMORE are string tags, separate from the integer REFRESHING and LOADINGMORE
     * states further down, and the two sets cannot stand in for each other.
     */
    public static final String REFRESH = "refresh";
    public static final String LOADMORE = "loadmore";
    public static final String ENSURE_EVENT = "ensure_event";
    public static final String FINISH_EVENT = "finish_event";
    public static final String OVERTIME_EVENT = "overtime_event";
    public static final String UNFINISH_EVENT = "unfinish_event";

    public static final String SECONDFRAG = "secondfrag";
    public static final String THREEFRAG = "threefrag";
    public static final String TEMPPORARY = "tempporary";
    public static final String PROJECT = "project";
    /**
     * The project list's cache key, made from the login ID at each call, so a later login under
     * another ID gets its own key. For example, login ID "u1" gives the key "u1project_json".
     */
    public static String getProjectJson() {
        return BaseAppData.getInstance().getLoginId() + "project_json";
    }
    public static final String TAG_PROJECT = "tag_project";
    public static final String SAME_ROOM_SEARCH = "same_room_search";
    public static final String SAME_PRIORITY_SEARCH = "same_priority_search";


    /**
     * 3004 follows SAME_ROOM (3001), SAME_PRIORITY (3002) and OPEN_CHOOSEPEOPLE (3003) below, so
     * the four form one run of distinct codes.
     */
    public static final int FROM_NEWTASKACTIVITY = 3004;
    public static final String FROM_NEWTASKACTIVITY_SEARCH = "from_newtaskactivity_search";
    public static final String TODO_EVENT = "todo_event";

    /*任务类型*/
    public static final String TASK_CONSULTING = "咨询";
    /**
     * The task type values are Chinese words rather than ASCII tags, so any text compared with
     * them must match character for character.
     */
    public static final String TASK_COMPLAINTS = "投诉";
    public static final String TASK_ADVICE = "建议";
    public static final String TASK_MAINTENANCE = "维修";

    public static final String INSTALLMENT = "installment";
    public static final String ROOM = "room";
    public static final String FLOOR = "floor";
    public static final String UNIT = "unit";
    public static final String ROOMLIST = "roomlist";
    public static final String BUILDING = "building";
    public static final String NONE_UNIT = "none_unit";
    public static final String NONE_UNIT_FLOOR = "none_unit_floor";
    public static final String NONE_UNIT_ROOM = "none_unit_room";
    public static final String DATA_ROOM = "data_room";
    public static final String UNIT_ROOMLIST = "unit_roomlist";
    public static final String NOUNIT_ROOMLIST = "nounit_roomlist";
    public static final String NOUNIT_FLOOR_JSON = "nounit_floor_json";
    public static final String BUILDING_JSON = "building_json";


    public static final String SELECT_FLAW = "select_flaw";
    public static final String JSON_FLAW = "flaw_json";

    /**
     * WAIT_CALL to UN_DO are consecutive from 0 to 3, one value per state.
     */
    public static final int WAIT_CALL = 0;
    public static final int WAIT_SEND = 1;
    public static final int WAIT_REPORT = 2;
    public static final int UN_DO = 3;
    /*问题类型*/
    public static final String SELECT_COMPALIN = "select_compalin";
    public static final String SELECT_PAY = "select_pay";
    public static final String SELECT_PROVIDER = "select_provider";
    public static final String SELECT_PERFORMANCE = "select_performance";
    public static final String SELECT_FIX = "select_fix";


    public static final String JSON_PERFORMANCE = "json_performance";
    public static final String JSON_COMPLAIN = "json_complain";
    public static final String JSON_PROVIDER = "provider_json";
    public static final String JSON_PAY = "json_pay";
    public static final String JSON_FIX = "json_fix";
    /**
     * Together with TELL_MIANBAOXIE_CHANGE at 12320 and REQUEST_CITY_DETAIL onward at 12324, these
     * fill one unbroken run from 12320 to 12329.
     */
    public static final int ADD_FANGCHAN_CONTECTS = 12322;
    public static final int NEW_FANGCHAN_CONTECTS = 12321;
    public static final int ONLY_ADD_FANGCHAN_CONTECTS = 12323;

    //详情页回调code
    public static final int TASK_DETAIL_RESULT_CODE = 1 << 8 | 1;
    public static final int TELL_MIANBAOXIE_CHANGE = 12320;
    public static final String EDIT_FINISH = "edit_finish";
    public static final int EBUS_EDIT_TASK = 16407;
    public static final String CITY_DETAIL = "city_detail";
    public static final String CITY_NAME = "city_name";
    public static final String CITY_SFID = "city_sfid";
    public static final String CITY_YEAR = "city_year";
    public static final String CITY_MONTH = "city_month";
    public static final String CITY_AUTUMN = "city_autumn";
    public static final String CITY_WEEK = "city_week";
    public static final String ONESTALL_EVENT = "onestall_event";

    public static final int SAME_ROOM = 3001;
    public static final int SAME_PRIORITY = 3002;
    public static final int OPEN_CHOOSEPEOPLE = 3003;
    /**
     * 0 and 1 here are on a separate scale from the 3001 to 3003 codes just above.
     */
    public static final int SAME_ROOM_TYPE = 0;
    public static final int SAME_CUSTOMER_TYPE = 1;

    public static final String SAME_CUSTOMER = "same_customer";

    /**
     * The list state codes 1001 to 1008 are spread over this block out of value order, and
     * EVERREFRESH and EVERLOADMORE take 2001 and 2002.
     */
    public static final int LOADINGMORE = 1003;
    public static final int EVERLOADINGMORE = 1004;

    public static final int REFRESHING = 1001;
    public static final int EVERREFRESHING = 1002;
    public static final int EVERREFRESH = 2001;
    public static final int EVERLOADMORE = 2002;
    /**
     * The footer flags 1 and 0 share their values with WAIT_SEND and WAIT_CALL, so only the place
     * of use tells them apart.
     */
    public static final int SHOW_FOOTER = 1;
    public static final int HIDE_FOOTER = 0;
    public static final int NORMAL = 1005;
    public static final int EVERNORMAL = 1006;
    public static final int REFRESHING_FINISH = 1007;
    public static final int EVER_REFRESHING_FAIL = 1008;

    //请求码
    public static final int REQUEST_CHECK_VERSION = 3 << 12 | 1;
    /**
     * With 3 << 12 = 12288 as the base, the shift-built codes are 12290 here and 12291 to 12295 on
     * the next lines, after REQUEST_CHECK_VERSION at 12289. The written-out 12296 and 12297 then
     * continue the run.
     */
    public static final int REQUEST_TODO_DATA = 3 << 12 | 1 << 1;
    public static final int REQUEST_EVERDO_DATA = 3 << 12 | 1 << 1 | 1;
    public static final int REQUEST_TODO_SEARCH = 3 << 12 | 1 << 2;
    public static final int REQUEST_EVERDO_SEARCH = 3 << 12 | 1 << 2 | 1;
    public static final int REQUEST_SAME_ROOM = 3 << 12 | 1 << 1 | 1 << 2;
    public static final int REQUEST_SAME_PRIORITY = 3 << 12 | 1 << 1 | 1 << 2 | 1;
    public static final int REQUEST_ONESTALL_PROJECT = 12296;
    public static final int REQUEST_ONESTALL_INSTALLMENT = 12297;
    /**
     * 1 << 12 | 1 is 4097, well below the 12288 base the nearby request codes use.
     */
    public static final int REQUEST_TAG_LOGIN = 1 << 12 | 1;
    /**
     * 12304 to 12313 resume after a gap above 12297.
     */
    public static final int REQUEST_ONESTALL_BUILDING = 12304;
    public static final int REQUEST_ONESTALL_UNIT = 12305;
    public static final int REQUEST_ONESTALL_FLOOR = 12306;
    public static final int REQUEST_ONESTALL_ROOMLIST = 12307;
    public static final int REQUEST_SAMEROOM_SEARCH = 12308;
    public static final int REQUEST_SAMEPRIORITY_SEARCH = 12309;
    public static final int REQUEST_TASK_CHECKVERSION = 12310;
    public static final int MAINTENANCE_PLAN = 12311;
    public static final int SELECT_POSITION_PLAN = 12312;
    public static final int SELECT_PRODUCE_PLAN = 12313;


    /**
     * 12324 to 12329 run unbroken, and then 12336 to 12339 follow after a gap.
     */
    public static final int REQUEST_CITY_DETAIL = 12324;
    public static final int REQUEST_CITY_DATA = 12325;
    public static final int REQUEST_CITY_FIX = 12326;
    public static final int REQUEST_CITY_COMPLAIN = 12327;
    public static final int REQUEST_CITY_PERFORMACE = 12328;
    public static final int REQUEST_CITY_PROVIDER = 12329;
    public static final int REQUEST_CITY_FLAW = 12336;
    public static final int REQUEST_CITY_PROBLEM = 12337;
    public static final int REQUEST_AREAR_DATA = 12338;

    public static final int REQUEST_COUNTRY_DATA = 12339;

}
