/*
 * Holds the server endpoint addresses used by the app's network calls, as public static final
 * strings. All but one of the constants are built by appending an action path to a single private
 * base. Moving the app to another host therefore means changing only that base. The class keeps no
 * state and has no methods; callers read the constants directly when they build requests. The
 * Javadoc above each constant records which feature the endpoint serves.
 */
package com.example.Util;

/**
 * Has only static constants and no explicit constructor, so the compiler's public no-argument
 * constructor remains, though nothing here needs an instance. Each constant is a static final
 * String set from a constant expression, so Java folds the concatenation at compile time and
 * inlines the value into every class that reads it. After changing a value here, classes that use
 * it must be recompiled as well, or they keep the old text.
 */
public class ApiName {
    /**
     * Base shared by every endpoint built by concatenation below. Each appended path starts with a
     * slash, so the base must not end with one: a trailing "/" would turn USER_LOGIN into the base
     * followed by "//member/login.action". It is private, so other classes reach the host only
     * through the full endpoint constants. It must stay declared above them, because Java rejects
     * a forward reference by simple name inside a field initializer.
     */
    private static final String ZFBBASE_URL = "https://www.rideshare.example";
    /**
     * 获取HttpDatas : bike信息 MainPage
     */
    public static final String BIKE_HTTP_DATA = "";
    /**
     * 发送验证码
     */
    public static final String QUERY_VERIFY_CODE = ZFBBASE_URL + "/sendMessage.action";
    /**
     * 语音验证码接口
     */
    public static final String VOICE_VERIFY_CODE = ZFBBASE_URL + "/sendVoiceMessage.action";

    /**
     * 登录接口
     */
    public static final String USER_LOGIN = ZFBBASE_URL + "/member/login.action";
    /**
     * 退出登录
     */
    public static final String EXIT_APP = ZFBBASE_URL + "/LogOff.action";
    /**
     * 更换手机号
     */
    public static final String CHANGE_PHONE = ZFBBASE_URL + "/ReplacePhone.action";

    /**
     * 微信退款
     */
    public static final String WX_REFUND = ZFBBASE_URL + "/refundSuccess.action";


    /**
     * 支付宝退款
     */
    public static final String ZFB_REFUND = ZFBBASE_URL + "/refunds.action";


    /**
     * 支付宝验签
     */
    public static final String ZFBKEY = ZFBBASE_URL + "/getPayInfo.action";

    /**
     * APP引导页
     */
    public static final String APP_GUIDE = ZFBBASE_URL + "/findImg.action";

    /**
     * 注册APP
     */
    public static final String OOS = ZFBBASE_URL + "/SSO.action";

    /**
     * 微信预下单
     */
    public static final String WXAPPIDAPIKEY = ZFBBASE_URL + "/pay.action";

    /**
     * 调用字典表
     */
    public static final String APP_INFOR = ZFBBASE_URL + "/findDictionaries_table.action";


    /**
     * 扫码开锁
     */
    public static final String OPEN_UNLOCKING = ZFBBASE_URL + "/reqOrderquery.action";

    /**
     * 取消订单
     */
    public static final String CANCELBOOKING = ZFBBASE_URL + "/CancelBooking.action";

    /**
     * 车辆状态接口
     */
    public static final String BIKE_STATUS = ZFBBASE_URL + "/BikeStatus.action";

    /**
     * APP_SPLASH : APP Logo
     */
    public static final String APP_SPLASH = ZFBBASE_URL + "/findStartImg.action";
    /**
     * 版本号接口
     */
    public static final String VERSION_CODE = ZFBBASE_URL + "/findAndroid.action";
    /**
     * 输入单车编号后获取单车骑行开始时间及其他数据
     */
    public static final String GET_BIKEDATA = ZFBBASE_URL + "/findBike.action";

    /**
     * 获取地址接口
     */
    public static final String YAO_URL = ZFBBASE_URL + "/getUrlAddress.action";
    /**
     * 预约接口
     */
    public static final String APPOINTMENT = ZFBBASE_URL + "/Appointment.action";

    /**
     * MyStatus : 我的状态
     */
    public static final String MY_STATUS = ZFBBASE_URL + "/MyStatus.action";

    /**
     * 赊账接口
     */
    public static final String ZFB_YANQIAN = ZFBBASE_URL + "/Altogether.action";

    /**
     * 动态展示预约公告
     */
    public static final String APPOINTMENTS = ZFBBASE_URL + "/Appointments.action";

    /**
     * 鸣笛
     */
    public static final String FINDBEEP = ZFBBASE_URL + "/findBeep.action";

    /**
     * 钱包余额
     */
    public static final String WALLET_DETAIL = ZFBBASE_URL + "/findDetailed.action";



    /**
     * 余额列表
     */
    public static final String WALLET = ZFBBASE_URL + "/findMoney.action";



    /**
     * 个人信息中的昵称更新接口 : UpdateNickName
     */
    public static final String NICKNAME = ZFBBASE_URL + "/updateNickName.action";


    /**
     * UpdateAvatar : 更新头像
     */
    public static final String UPDATE_AVATAR = ZFBBASE_URL + "/getAvatar.action";
    /**
     * 获取余额接口
     */
    public static final String SUN_DATA = ZFBBASE_URL + "/sumData.action";

    /**
     * 邀请码
     */
    public static final String NICE_NAME = ZFBBASE_URL + "/findInvitationCode.action";

    /**
     * 填写邀请码
     */
    public static final String NICE_NAME_1 = ZFBBASE_URL + "/updateInvitationCode.action";



    /**
     * app 主页接口
     */
    public static final String HOME_PAGE = ZFBBASE_URL + "/HomePage.action";

    /**
     * 未开锁接口
     */
    public static final String NOT_OPEN_BIKE = ZFBBASE_URL + "/notOpenlock.action";

    /**
     * 地图页查询接口
     */
    public static final String MAIN_PAGE = ZFBBASE_URL + "/findPoint.action";

    /**
     * 车辆详情
     */
    public static final String BIKE_PHOTIO = ZFBBASE_URL + "/BikeImg.action";

    /**
     * 图片上传接口
     */
    public static final String UPLOAD_FILE = ZFBBASE_URL + "/byteImg.action";

    /**
     * 行程列表
     */
    public static final String JOURNEY = ZFBBASE_URL + "/findJourney.action";

    /**
     * 需要帮助
     */
    public static final String NEED_HELP = ZFBBASE_URL + "/findHelpJourney.action";

    /**
     * 行程详情
     */
    public static final String TRIP_DETAIL = ZFBBASE_URL + "/findDetails.action";

    /**
     * h5接口,用于帮助中心,法律声明,如何骑车等等
     */
    public static final String WEBVIEW_URL = ZFBBASE_URL + "/findH5.action";

    /**
     * 个人资料
     */
    public static final String MY_INFORMATION = ZFBBASE_URL + "/findMyInformation.action";

    /**
     * 还车接口
     */
    public static final String END_POINT = ZFBBASE_URL + "/EndPoint.action";
    /**
     * 还车详情
     */
    public static final String RIDE_OVER = ZFBBASE_URL + "/Details.action";


    /**
     * 认证模块
     */
    public static final String CERTIFICATION = ZFBBASE_URL + "/findCertification.action";

    /**
     * 外籍认证
     */
    public static final String FOREIGNERNAME = ZFBBASE_URL + "/findAbroadCertification.action";


    /**
     * 邀请好友
     */
    public static final String SHARE_FRIDEND = ZFBBASE_URL + "/InvitationCode.action";

    /**
     * 报修模块
     */
    public static final String BIKE_PROBLEM = ZFBBASE_URL + "/updateBikeFault.action";

    /**
     * 信用列表
     */
    public static final String CREDIT_HISTORY = ZFBBASE_URL + "/findByPoint.action";



    /**
     * 信用中心负面记录
     */
    public static final String CREDIT_NEGATIVE = ZFBBASE_URL + "/findAll.action";

    /**
     * 报非停车
     */
    public static final String STOP_REPORTING_STOP = ZFBBASE_URL + "/saveReport_illegal_stop.action";

    /**
     * 七天无忧
     */
    public static final String OVER_SEVEN_DAY = ZFBBASE_URL + "/saveRefund_audit.action";

    /**
     * 通知消息
     */
    public static final String Message = ZFBBASE_URL + "/findMessage.action";

}
