/*
 * Holds the app-wide settings from the init request, parsed into one object. getCache reads back
 * the copy stored as json under HttpApi.Setting.GET_SYS_PARAM in the SPUtil store named
 * michat_systemsetting. Nearly every field is a read-only switch, text or list. The few setters,
 * upgrade plus two switches in ConfigBean, let later responses patch an in-memory copy. When a key
 * is missing, booleans read false, ints 0, and strings, lists and nested beans null, so callers
 * null-check the nested beans and lists. The nested types group the system config, the upload
 * config, the tab definitions for several pages, the message-page options and the chat cleanup
 * limits.
 */
package com.mm.framework.data.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.mm.framework.data.dynamic.SquareTaskBean;
import com.mm.framework.data.personal.MessageMenu;
import com.mm.framework.data.personal.Upgrade;
import com.mm.framework.https.api.HttpApi;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.StringUtil;

import java.util.List;

/**
 * 初始化参数（/setting/get_init_param.php 的 data），字段名即 json key
 */
public class InitParamBean {
    /**
     * String switches such as this one keep the server's raw text, so callers compare values like
     * "1" themselves. The boolean and int fields below are converted while parsing.
     */
    private String is_new_useract;
    private boolean isOpenNotify;
    private String isUseWebZhuXiao;
    private boolean verticalIsClick;
    /**
     * Null when the response lacks config; several getters on it are only reachable after a null
     * check.
     */
    private ConfigBean config;
    private ImgserverBean imgserver;
    private String chat_intimacy_is_show;
    private List<String> initimg;
    private SquareTaskBean course;
    private boolean callVideoCard;
    /**
     * ints rather than booleans; a missing key reads as 0.
     */
    private int isSelectAgreement;
    private int registerIsSelectAgreement;
    private int showDetailAudio;
    private int enableDynamicLock;
    private String dynamicLockHint;
    private String startUpIcon;
    private int freeMaxCallTime;
    private String enableClosePush;
    private int smsMode;
    private int fastLoginMode;
    private String startForegroundService;
    private String msgSeq;
    private int callImmunity;
    private boolean uncaughtException;
    private String useMessageCodeHint;
    private int openBeauty;
    // 消息页的分类 tab
    private List<MenuBean> messagemenu;
    // 广场页的 tab
    private List<MenuBean> hallmenu;
    // 消息页顶部菜单
    private List<MessageMenu> messagemenus;
    // 首页列表的 tab
    private List<NearlistBean> nearlist;
    // 首页顶部匹配入口
    private List<MessageMenu> indexmenus;
    /**
     * A missing boolean key reads as false, so a switch absent from the response behaves as off.
     */
    private boolean callRecharge;
    private boolean showSquareGift;
    private boolean showCallCamera;
    private boolean showSessionLook;
    private boolean showSessionLike;
    private boolean payMode;
    private boolean payMethod;
    private int callVideoPosition;
    private boolean homeLogin;
    private boolean writeLocalLog;
    private boolean writeTecentLocalLog;
    private int strangerCount;
    /**
     * Null when absent, so check it before reading quickReplyButton.
     */
    private MessageBean message;
    private boolean showToastIMErrorCode;
    /**
     * Null when the response lacks this object; otherwise any limit missing inside it reads as 0.
     */
    private ChatIntelligentClearBean chatIntelligentClear;
    /**
     * 版本更新，没有新版本时为空
     */
    private Upgrade upgrade;

    /**
     * 读取缓存的初始化参数，没有缓存返回 null
     */
    public static InitParamBean getCache() {
        // Each call builds a new SPUtil and parses the stored json again, so every caller gets its
        // own snapshot. Nothing in this class writes the key; the result is only as current as the
        // last save made elsewhere.
        String json = new SPUtil("michat_systemsetting").getString(HttpApi.Setting.GET_SYS_PARAM);
        return GsonUtil.fromJson(json, InitParamBean.class);
    }

    public Upgrade getUpgrade() {
        return upgrade;
    }

    /**
     * Changes only this object. A bean later returned by getCache is rebuilt from the stored json
     * and does not contain this change.
     */
    public void setUpgrade(Upgrade upgrade) {
        this.upgrade = upgrade;
    }

    public String getIs_new_useract() {
        return is_new_useract;
    }

    public boolean isOpenNotify() {
        return isOpenNotify;
    }

    public String getIsUseWebZhuXiao() {
        return isUseWebZhuXiao;
    }

    public boolean isVerticalIsClick() {
        return verticalIsClick;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public ImgserverBean getImgserver() {
        return imgserver;
    }

    public String getChat_intimacy_is_show() {
        return chat_intimacy_is_show;
    }

    public List<MenuBean> getMessagemenu() {
        return messagemenu;
    }

    public List<MenuBean> getHallmenu() {
        return hallmenu;
    }

    public List<MessageMenu> getMessagemenus() {
        return messagemenus;
    }

    public List<NearlistBean> getNearlist() {
        return nearlist;
    }

    public List<MessageMenu> getIndexmenus() {
        return indexmenus;
    }

    public List<String> getInitimg() {
        return initimg;
    }

    public SquareTaskBean getCourse() {
        return course;
    }

    public boolean isCallVideoCard() {
        return callVideoCard;
    }

    public int getIsSelectAgreement() {
        return isSelectAgreement;
    }

    public int getRegisterIsSelectAgreement() {
        return registerIsSelectAgreement;
    }

    public int getShowDetailAudio() {
        return showDetailAudio;
    }

    public int getEnableDynamicLock() {
        return enableDynamicLock;
    }

    public String getDynamicLockHint() {
        return dynamicLockHint;
    }

    public String getStartUpIcon() {
        return startUpIcon;
    }

    public int getFreeMaxCallTime() {
        return freeMaxCallTime;
    }

    public String getEnableClosePush() {
        return enableClosePush;
    }

    public int getSmsMode() {
        return smsMode;
    }

    public int getFastLoginMode() {
        return fastLoginMode;
    }

    public String getStartForegroundService() {
        return startForegroundService;
    }

    public String getMsgSeq() {
        return msgSeq;
    }

    public int getCallImmunity() {
        return callImmunity;
    }

    public boolean isUncaughtException() {
        return uncaughtException;
    }

    public String getUseMessageCodeHint() {
        return useMessageCodeHint;
    }

    public int getOpenBeauty() {
        return openBeauty;
    }

    public boolean isCallRecharge() {
        return callRecharge;
    }

    public boolean isShowSquareGift() {
        return showSquareGift;
    }

    public boolean isShowCallCamera() {
        return showCallCamera;
    }

    public boolean isShowSessionLook() {
        return showSessionLook;
    }

    public boolean isShowSessionLike() {
        return showSessionLike;
    }

    public boolean isPayMode() {
        return payMode;
    }

    public boolean isPayMethod() {
        return payMethod;
    }

    public int getCallVideoPosition() {
        return callVideoPosition;
    }

    public boolean isHomeLogin() {
        return homeLogin;
    }

    public boolean isWriteLocalLog() {
        return writeLocalLog;
    }

    public boolean isWriteTecentLocalLog() {
        return writeTecentLocalLog;
    }

    public int getStrangerCount() {
        return strangerCount;
    }

    public MessageBean getMessage() {
        return message;
    }

    public boolean isShowToastIMErrorCode() {
        return showToastIMErrorCode;
    }

    public ChatIntelligentClearBean getChatIntelligentClear() {
        return chatIntelligentClear;
    }

    /**
     * 系统配置
     */
    public static class ConfigBean {
        private String systemUser;
        private String systemBill;
        private String protocol_url;
        private String user_agreement_url;
        private String wx_appid;
        private String wx_appsecret;
        private String qq_appid;
        private String qq_appsecret;
        private String wx_payappid;
        private String wx_payappsecret;
        private String is_open_live;
        private String is_open_live_tab;
        // 搭讪开关、真人认证入口开关，"1" 开启（由我的页接口更新）
        private String is_chat_up;
        private String is_person_auth;

        public String getSystemUser() {
            return systemUser;
        }

        public String getSystemBill() {
            return systemBill;
        }

        public String getProtocol_url() {
            return protocol_url;
        }

        public String getUser_agreement_url() {
            return user_agreement_url;
        }

        public String getWx_appid() {
            return wx_appid;
        }

        public String getWx_appsecret() {
            return wx_appsecret;
        }

        public String getQq_appid() {
            return qq_appid;
        }

        public String getQq_appsecret() {
            return qq_appsecret;
        }

        public String getWx_payappid() {
            return wx_payappid;
        }

        public String getWx_payappsecret() {
            return wx_payappsecret;
        }

        public String getIs_open_live() {
            return is_open_live;
        }

        public String getIs_open_live_tab() {
            return is_open_live_tab;
        }

        /**
         * Updates only this in-memory object, in the same way as setUpgrade.
         */
        public void setIs_chat_up(String is_chat_up) {
            this.is_chat_up = is_chat_up;
        }

        /**
         * Returns StringUtil.isTrue on the raw text, so null, or any text that StringUtil does not
         * treat as true, gives false.
         */
        public boolean Is_person_auth() {
            return StringUtil.isTrue(is_person_auth);
        }

        /**
         * Stores the raw text; Is_person_auth converts it at each read.
         */
        public void setIs_person_auth(String is_person_auth) {
            this.is_person_auth = is_person_auth;
        }
    }

    /**
     * 又拍云上传配置
     */
    public static class ImgserverBean {
        private String bucketName;
        private String operator;
        private String password;
        private String domain;

        public String getBucketName() {
            return bucketName;
        }

        public String getOperator() {
            return operator;
        }

        public String getPassword() {
            return password;
        }

        public String getDomain() {
            return domain;
        }
    }

    /**
     * 页面里的一个 tab：标题和类型
     */
    public static class MenuBean implements Parcelable {
        /**
         * type is the value sent as the list type, as in UserTrendsReqParam.type. There is no
         * public constructor, so instances come from JSON parsing or from a Parcel.
         */
        public String titlename;
        public String type;

        /**
         * Reads in writeToParcel's order: titlename, then type.
         */
        protected MenuBean(Parcel in) {
            titlename = in.readString();
            type = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(titlename);
            dest.writeString(type);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets lists of tabs travel in a Bundle or Intent as Parcelables.
         */
        public static final Creator<MenuBean> CREATOR = new Creator<MenuBean>() {
            @Override
            public MenuBean createFromParcel(Parcel in) {
                return new MenuBean(in);
            }

            @Override
            public MenuBean[] newArray(int size) {
                return new MenuBean[size];
            }
        };
    }

    /**
     * 首页列表的一个 tab：key 为列表类型，viewtype 2 两列 / 3 三列 / 其他单列，recommImageRatio 为图片高宽比
     */
    public static class NearlistBean implements Parcelable {
        public String title;
        public String key;
        /**
         * A missing key reads as 0, which falls under the single-column case.
         */
        public int viewtype;
        /**
         * Kept as text, so callers parse it before use and handle null when the key is absent.
         */
        public String recommImageRatio;

        /**
         * Reads in writeToParcel's order: title, key, viewtype as an int, then recommImageRatio.
         * The int must be read with readInt, or every later field shifts.
         */
        protected NearlistBean(Parcel in) {
            title = in.readString();
            key = in.readString();
            viewtype = in.readInt();
            recommImageRatio = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(key);
            dest.writeInt(viewtype);
            dest.writeString(recommImageRatio);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<NearlistBean> CREATOR = new Creator<NearlistBean>() {
            @Override
            public NearlistBean createFromParcel(Parcel in) {
                return new NearlistBean(in);
            }

            @Override
            public NearlistBean[] newArray(int size) {
                return new NearlistBean[size];
            }
        };
    }

    /**
     * 消息页配置
     */
    public static class MessageBean {
        /**
         * 未读快捷回复按钮
         */
        public boolean quickReplyButton;
    }

    /**
     * 聊天记录智能清理
     */
    public static class ChatIntelligentClearBean {
        /**
         * Missing keys leave these three sizes at 0 and forceStartSize false.
         */
        private int overSize;
        private int cleanIntervalSize;
        private int cleanStartSize;
        private boolean forceStartSize;

        public int getOverSize() {
            return overSize;
        }

        public int getCleanIntervalSize() {
            return cleanIntervalSize;
        }

        public int getCleanStartSize() {
            return cleanStartSize;
        }

        public boolean isForceStartSize() {
            return forceStartSize;
        }
    }
}
