/*
 * Holds an app's cloud configuration as plain data for Gson to fill from JSON. The top-level
 * object groups settings under user, app, layout and device, and each group maps short numeric
 * JSON keys to named fields through @SerializedName. Nothing here runs logic; callers read the
 * public fields after deserializing. Integer flags are boxed, so a key missing from the JSON
 * leaves the field null, and unboxing it throws NullPointerException; check for null before
 * comparing with 0 or 1.
 */
package com.fenrofen.cloudconfig;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppCloudConfig {

    public User user;
    public App app;
    public Layout layout;
    public Device device;

    public class Layout{

        @SerializedName("605")
        public Integer isShowFourVideos;//是否显示四分屏视频通话入口（0/1：N/Y）
        /**
         * Read as a bit set with one device type per bit; for example 6 (binary 110) has bits 1
         * and 2 set and bit 0 clear.
         */
        @SerializedName("608")
        public Integer addDeviceSupportList;//添加设备时支持的设备类型，按位表示
        @SerializedName("609")
        public Integer addDeviceIsNeedVoicePrompt;//添加设备时是否需要显示语音提示(0/1：N/Y)
        /**
         * Unlike the numeric codes around it, these icon keys are descriptive JSON names, and each
         * icon value is kept as a plain string.
         */
        public class MsgListImg{
            @SerializedName("img_msg_alert_message")
            public String alarmMsgIcon;//消息列表页主页消息页头部，告警信息入口图标
            @SerializedName("img_msg_share_message")
            public String historyShareIcon;//消息列表页主页消息页头部，历史分享入口图标
            @SerializedName("img_msg_system_message")
            public String systemMsgIcon;//消息列表页主页消息页头部，系统消息入口图标
        }

        @SerializedName("613")
        public Integer isShowbuyCloudStorageBtn;//是否展示购买云存储按钮（0/1：N/Y）
        @SerializedName("614")
        public Integer isShowCloudStorageActivationCodeBtn;//是否展示云存储激活码按钮（0/1：N/Y）
        /**
         * Same scheme as MsgListImg: descriptive JSON keys, one string per button icon on the mine
         * page.
         */
        public class MinePageImgList{
            @SerializedName("img_me_pic_video")
            public String photoIcon;//我的页面图片配置, 图片与视频按钮的图标
            @SerializedName("img_me_device_share")
            public String deviceShareIcon;//我的页面图片配置, 设备共享按钮的图标
            @SerializedName("img_me_device_setting")
            public String settingIcon;//我的页面图片配置, 设置按钮的图标
            @SerializedName("img_me_help")
            public String onlineHelpIcon;//我的页面图片配置, 在线帮助按钮的图标
            @SerializedName("img_me_faq")
            public String helpDocIcon;//我的页面图片配置, 帮助文档按钮的图标
            @SerializedName("img_me_version")
            public String versionIcon;//我的页面图片配置, 版本信息按钮的图标
        }
        @SerializedName("619")
        public Integer isShowHelpDoc;//是否展示帮助文档（0/1 N/Y）
        @SerializedName("620")
        public Integer isShowProblemFeedback;//是否展示问题反馈（0/1 N/Y）
        @SerializedName("621")
        public Integer isShowAboutUs;//是否展示关于我们（0/1 N/Y）
        @SerializedName("624")
        public Integer isShowDialogWithReceiveMsg;//接收消息提示对话框（0/1 不展示/展示）
        @SerializedName("625")
        public Integer isOpenTelephoneRing;//是否打开来电铃声（0/1 关闭/打开）
        @SerializedName("626")
        public Integer isShowWriteOff;//是否显示注销按钮
        /**
         * Any value other than 0 or 1 falls outside the documented layouts, so code that switches
         * on it needs a default branch.
         */
        @SerializedName("629")
        public Integer mainLayoutType;//MainActivity布局类型( 0:原本布局；1:全新布局）
        @SerializedName("630")
        public Integer isSupportCustomerService; //是否支持在线客服（0/1 N/Y)
    }

    public class Device{

        @SerializedName("900")
        public Integer soundDetectionEnable;//是否允许彩蛋设备配置声音检测功能, 0:不显示 1:显示
        @SerializedName("901")
        public Integer geofenceEnable;//是否允许彩蛋设备配置电子围栏功能, 0:不显示 1:显示
        @SerializedName("902")
        public Integer wirelessBellEnable;//是否允许彩蛋设备配置无线离线门铃功能, 0:不显示 1:显示
        @SerializedName("903")
        public Integer mechanicalBellEnable;//是否允许彩蛋设备配置机械门铃功能, 0:不显示 1:显示
        @SerializedName("904")
        public Integer playbackEnable;//是否允许彩蛋设备配置影像断点续播功能, 0:不显示 1:显示
        @SerializedName("905")
        public Integer cloudStorageEnable;//是否允许彩蛋设备配置云存储功能, 0:不显示 1:显示
        @SerializedName("906")
        public Integer chromeCastEnable;//是否允许彩蛋设备配置chromecast功能, 0:不显示 1:显示
        @SerializedName("907")
        public Integer echoShowEnable;//是否允许彩蛋设备配置echoShow功能, 0:不显示 1:显示
        @SerializedName("908")
        public Integer twelveHourEnable;//是否开启12小时制, 0:不显示 1:显示
        @SerializedName("909")
        public List<MqttIotStatus> aliMqttIotStatus = new ArrayList<>();//ali mqttIot的状态
        @SerializedName("910")
        public List<MqttIotStatus> awsIotStatus = new ArrayList<>();//AWS mqttIot的状态
        @SerializedName("911")
        public List<MqttIotStatus> ourMqttIotStatus = new ArrayList<>();//OurMqtt mqttIot的状态


        /**
         * tp and show have no annotation, so their JSON keys are "tp" and "show"; renaming either
         * field changes the key that Gson matches.
         */
        public class DeviceSwitchStatus {
            public Integer tp;
            public Integer show;
        }

        /**
         * time is held as raw text; nothing here parses it into a date or number.
         */
        public class MqttIotStatus {
            public Integer status;
            public String time;
        }
    }

    public class App{

        @SerializedName("300")
        public String manufacturerID;
        @SerializedName("301")
        public Integer isOpendebug;//是否打开调试控制台（0/1：N/Y）
        @SerializedName("303")
        public Integer isOpenBugly;//是否打开自动上报bugly（0/1：N/Y）
        @SerializedName("304")
        public PushInfo pushInfo;//推送信息
        @SerializedName("305")
        public String pushConfig;//信鸽推送配置
        /**
         * Each set bit marks one supported language; for example 5 (binary 101) means the
         * languages at bits 0 and 2 are supported and bit 1 is not.
         */
        @SerializedName("306")
        public Integer supportLanguage;//支持的语言，按位表示：位为1时表示支持，0不支持
        @SerializedName("307")
        public TranslateMode translateMode;//国际化翻译地址
        @SerializedName("308")
        public IotConnectInfo iotConnectInfo;//IOT MQTT连接信息
        @SerializedName("309")
        public Integer isOpenAppUpdate;//APP是否可以更新（0/1：N/Y）
        @SerializedName("310")
        public Integer appScore;//APP 好评
        @SerializedName("311")
        public String appOnlineTime;//APP 上架时间
        @SerializedName("312")
        public Integer isOpenBuriedPoint;//埋点开关
        @SerializedName("314")
        public String manufacturerWebsite;//厂商官网
        @SerializedName("315")
        public String manufacturerEmail;//厂商邮箱
        @SerializedName("316")
        public String manufacturerMobile;//厂商手机
        @SerializedName("317")
        public String manufacturerName;//厂商名称
        @SerializedName("318")
        public Integer version;//当前互联网配置的版本
        @SerializedName("319")
        public IssueMode issueMode;//自动回复问题列表文件地址


        public class PushInfo {
            public String push;//推送
            public String id;//华为推送证书id
        }

        public class TranslateMode {
            /**
             * Gson fills this map from a JSON object, giving one TranslateUrl per key, and keeps
             * the keys exactly as they appear in the JSON.
             */
            public HashMap<String,TranslateUrl> translate;
            public Integer version;//国际化翻译文件版本号

            public class TranslateUrl {

                /**
                 * The JSON key is this field name exactly as spelled, so correcting the spelling
                 * would stop Gson from matching the incoming value.
                 */
                public String andriod;
                public String ios;

            }
        }


        public class IssueMode {
            /**
             * Built the same way as TranslateMode.translate: one Issue per JSON key, each holding
             * only a URL string.
             */
            public HashMap<String,Issue> issue;
            public Integer version;//意见反馈自动回复问题列表文件版本号

            public class Issue {
                public String issueUrl;
            }
        }

        public class IotConnectInfo {
            public Mqtt mqtt;
            @SerializedName("mqtt_aws")
            public MqttAws mqttAws;
            public Integer iotVersion;//iot通道版本：0或者不存在：旧通道，1：新通道(要按需求之前的iot证书)，2：新通道(同时发以前的iot证书和新的mqtt证书)

            /**
             * port and keepalive are boxed Integers, so either one is null when the server omits
             * it; check before unboxing into connection settings.
             */
            public class Mqtt {
                public String iotToken;
                public String iotId;
                public String clientId;
                public String host;
                public Integer port;
                public String crtUrls;
                public String subTopic;
                public String region;
                public String dn;
                public String pk;
                public String deviceSecret;
                public String protocol;
                public Integer keepalive;

            }

            public class MqttAws {
                public String cognitoPoolId;
                public String cognitoRegion;
                public String iotPolicyName;
                public String clientId;
                /**
                 * Unlike Mqtt.port, this port is held as a string, so callers must parse it before
                 * using it as a number.
                 */
                public String port;
                public String host;
                public String subTopic;
            }
        }
    }

    /**
     * User fields use the keys "1" through "7"; all are strings except userLoginType, which is the
     * only numeric field in this group.
     */
    public class User{

        @SerializedName("1")
        public String userID;
        @SerializedName("2")
        public String userToken;
        @SerializedName("3")
        public String userNickName;
        @SerializedName("4")
        public String userAvatar;
        @SerializedName("5")
        public String userAccount;
        @SerializedName("6")
        public String userCountry;
        @SerializedName("7")
        public Integer userLoginType;//用户登录方式 不传：账号密码登录 0：手机号登录，1：邮箱登录 2：第三方token登录 3：微信授权登录
    }
}
