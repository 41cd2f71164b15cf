// Backend stand-in: the data of the mine endpoints (MineEndpoints). Per user (Store.User.mine): the profile fields
// the editor saves, the voice intro and its review, memo names given to others, head-photo likes, income records,
// withdrawals and the Alipay account, the certification states (real name, real person, WeChat, matchmaker), the
// settings switches and do-not-disturb times, greeting messages, accost voices and photo, the bound WeChat login and
// the cancelled flag. For the whole store (Store.mine): the withdrawal amounts, the price options with the charm
// level each needs, the setting switches only VIP users may change, feedback, posters and the customer service menu.
// Test hooks: a greeting message or a certification stays under review ("1") until a test sets it.
package com.mm.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MineState {
    // 可提现的金额；测试可直接修改
    public final List<CashProduct> cashProducts = new ArrayList<>();
    // 私信（金币 / 条）、语音、视频（金币 / 分钟）价格选项；测试可直接修改
    public final List<PriceOption> textPrices = new ArrayList<>();
    public final List<PriceOption> voicePrices = new ArrayList<>();
    public final List<PriceOption> videoPrices = new ArrayList<>();
    // 只有会员能改的设置开关（key）；测试可直接修改
    public final Set<String> vipConfigs = new LinkedHashSet<>();
    // 意见反馈：{userid, contact, content}，按收到的顺序
    public final List<String[]> feedbacks = new ArrayList<>();
    // 邀请海报图片的路径（/files/ 下）；测试可直接修改
    public final List<String> posters = new ArrayList<>();
    // 客服：在线客服的系统账号、QQ、微信
    public String kefuUser = "1000";
    public String kefuQq = "800012345";
    public String kefuWx = "kefu_service";
    private int nextId = 1;

    MineState() {
        cashProducts.add(new CashProduct("1", "10元", 1000));
        cashProducts.add(new CashProduct("2", "50元", 5000));
        cashProducts.add(new CashProduct("3", "100元", 10000));
        textPrices.add(new PriceOption("t1", 0, 0));
        textPrices.add(new PriceOption("t2", 10, 0));
        textPrices.add(new PriceOption("t3", 20, 1));
        textPrices.add(new PriceOption("t4", 50, 3));
        voicePrices.add(new PriceOption("a1", 30, 0));
        voicePrices.add(new PriceOption("a2", 50, 1));
        voicePrices.add(new PriceOption("a3", 100, 3));
        videoPrices.add(new PriceOption("v1", 50, 0));
        videoPrices.add(new PriceOption("v2", 100, 1));
        videoPrices.add(new PriceOption("v3", 200, 3));
        vipConfigs.add("hide_visit");
        vipConfigs.add("hide_distance");
        for (int i = 1; i <= 3; i++) {
            posters.add("/files/poster/poster_" + i + ".png");
        }
    }

    synchronized String nextId() {
        return String.valueOf(nextId++);
    }

    /** 提现金额：num 为要扣的收益 */
    public static class CashProduct {
        public final String id;
        public final String name;
        public final int num;

        CashProduct(String id, String name, int num) {
            this.id = id;
            this.name = name;
            this.num = num;
        }
    }

    /** 价格选项：charmLevel 为魅力等级达到多少才能选 */
    public static class PriceOption {
        public final String id;
        public final int price;
        public final int charmLevel;

        PriceOption(String id, int price, int charmLevel) {
            this.id = id;
            this.price = price;
            this.charmLevel = charmLevel;
        }
    }

    /** 一条收益：type "1" 家族 "2" 互动 "3" 直播，dateline 为秒 */
    public static class Income {
        public String type;
        public int number;
        public String description;
        public long dateline;
    }

    /** 一次提现：status "0" 提现中 "1" 完成 "4" 失败（失败的退回收益） */
    public static class Cash {
        public String id;
        public String name;
        public int num;
        public String account;
        public String status = "0";
        public long dateline;
    }

    /** 招呼语：status "1" 审核中 "2" 通过 "3" 未通过 */
    public static class SayHi {
        public String id;
        public String content;
        public String status = "1";
    }

    /** 搭讪语音 */
    public static class AccostVoice {
        public String id;
        public String url;
        public String duration;
        public String remark = "";
        public boolean selected;
    }

    /** 一个用户的数据 */
    public static class UserMine {
        // 编辑资料：地区、职业、体重、学历 / 收入 / 住房 / 血型（从 1 起的序号，0 为未填）、婚姻状况、结婚计划
        public String area = "";
        public String work = "";
        public String underweight = "";
        public int edu;
        public int income;
        public int house;
        public int blood;
        public String married = "";
        public String marriedPlan = "";
        // 语音介绍和时长（秒），memosoundStatus "1" 审核中 "2" 通过，"" 为没有
        public String memosound = "";
        public String memotime = "";
        public String memosoundStatus = "";
        // 视频秀和封面
        public String videourl = "";
        public String videoimg = "";
        // 我给别人的备注名：userid -> 备注
        public final Map<String, String> memoNames = new LinkedHashMap<>();
        // 给我的头像点过赞的人
        public final Set<String> praisedBy = new LinkedHashSet<>();
        // 收益记录（最新的在后）和提现记录（最新的在后）
        public final List<Income> incomes = new ArrayList<>();
        public final List<Cash> cashes = new ArrayList<>();
        // 提现支付宝
        public String alipayAccount = "";
        public String alipayName = "";
        // 实名认证 / 真人认证："0" 未认证 "1" 审核中 "2" 未通过 "3" 已认证
        public String certified = "0";
        public String realName = "";
        public String verify = "0";
        public String verifyPhoto = "";
        // 微信认证：wxStatus "" 未提交 "0" 审核中 "1" 通过
        public String wxStatus = "";
        // 红娘认证：同实名认证的状态
        public String matchmaker = "0";
        // 绑定的微信登录
        public String wxOpenid = "";
        // 用户设置：key -> value（开关为 "1" / "0"，免打扰时间为 HH:00）
        public final Map<String, String> config = new LinkedHashMap<>();
        // 招呼语和当前使用的那条的 id
        public final List<SayHi> sayHis = new ArrayList<>();
        public String sayHiDefault = "";
        // 搭讪语音和搭讪照片
        public final List<AccostVoice> accostVoices = new ArrayList<>();
        public String accostPhoto = "";
        // 私信价格（金币 / 条）
        public int chatPrice;
        // 已弹过的升级弹窗对应的等级（魅力等级 + 财富等级）
        public int levelShown;
        // 滑动验证通过的次数
        public int robotVerified;
        // 已注销
        public boolean cancelled;

        UserMine() {
            config.put("follow_disturb", "0");
            config.put("not_disturb_enable", "0");
            config.put("not_disturb_starttime", "23:00");
            config.put("not_disturb_endtime", "07:00");
            config.put("not_disturb_seep", "0");
            config.put("not_disturb_seep_starttime", "23:00");
            config.put("not_disturb_seep_endtime", "07:00");
            config.put("is_disturb", "1");
            config.put("is_push", "1");
            config.put("hide_visit", "0");
            config.put("hide_distance", "0");
            config.put("hide_nearby", "0");
        }
    }
}
