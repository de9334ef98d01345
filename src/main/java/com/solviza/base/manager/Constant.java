/*
 * Holds app-wide constants in one interface: request and event codes grouped into nested
 * interfaces, storage paths built under external storage, a shared request timeout and colour
 * strings.
 */
package com.solviza.base.manager;

import android.os.Environment;

import java.io.File;

public interface Constant {
    double lat = 30.545035392;
    double lon = 114.3369123691;
    String appName = "puyuan_yuanxing";

    String ossPath = "http://res.cropres.example/";

    /**
     * loading的图片
     */
    String LOADING_IMAGE_BASE_URL = "http://res.cropres.example/mapCropAppLoading/";
    String LOCAL_LOADING_IMAGE_NAME = "local_loading_image_name";

    //加载引导页的时间
    int LOADING_TIME = 500;

    /**
     * 第一次安装打开 App
     */
    String FIRST_OPEN = "first_open";

    interface Code {
        // 请求请求 [方案-土地],
        int CHOOSE_PORT_REQUEST = 20001;
        // 请求返回，返回空间[方案-土地]，
        int CHOOSE_PORT_RESULT = 20002;
    }

    interface ResultCode {

    }

    interface RequestCode {

        // 选择农事从地块[方案-时间轴（新增，编辑）]
        int CHOOSE_MEDIA = 30001;

        /**
         * Keep these values distinct from every other request code used by the same screen, since
         * a returned result is matched to its request only by this number.
         */
        int CHOOSE_SERVER = 31001;      //选择服务商
        int CHOOSE_SERVE_ITEM = 31002;  //选择服务项目
        int CHOOSE_IRRIGATION_METHOD = 31003;   //选择灌溉方式
    }

    interface Event {
        // 成功登录事件
        int LOGIN_GO = 10001;
        // 添加地块成功
        int FARM_ADD = 10002;
    }

    interface Path {
        /**
         * Evaluated once when Path is first loaded, and every path below ends with a separator so
         * a file name can be appended directly; for example PATH_LOG is BASE_PATH followed by
         * cache/log/.
         */
        String BASE_PATH = Environment.getExternalStorageDirectory() + File.separator + appName + File.separator;

        String PATH_CACHE = BASE_PATH + "cache" + File.separator;
        String PATH_LOG = PATH_CACHE + "log" + File.separator;
        String PATH_CRASH = PATH_CACHE + "crash" + File.separator;

        String PATH_FILE = BASE_PATH + "files" + File.separator;
    }

    // 成功
    int SUCCESS = 1;
    // 失败
    int FAIL = -1;
    // 请求超时
    int TIME_OUT = 30000;

    /**
     * Colour strings in #RRGGBB form: the default is white and the selected one is green.
     */
    String Default_Land_Color = "#ffffff";
    String Select_Land_Color = "#00EE00";
}
