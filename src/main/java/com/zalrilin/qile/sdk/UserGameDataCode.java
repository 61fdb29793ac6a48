/*
 * Integer codes passed to PlatformSDK.userGameData, where each code selects which AppsFlyer,
 * Facebook and pool SDK events are sent. LoginAccount is 1001 and the others run from 101 to 117;
 * every value is distinct, so the switch cases can't collide.
 */
package com.zalrilin.qile.sdk;

public class UserGameDataCode {
    public static final int LoginAccount = 1001;	//完成账号登陆
    public static final int EnterGameServer = 101;// 进入游戏服务器
    public static final int FirstVideoCompleted = 102;	//完成首次视频播放
    public static final int GuideCompleted = 103;// 完成引导
    public static final int Legion = 104; // 加入军团
    public static final int FirstDayLevelUp18 = 105;//首日升级至18级
    public static final int FirstDayLevelUp22 = 106;//首日升级至22级
    public static final int Activity2Day = 107; // 完成2天活动
    public static final int Activity3Day = 108; // 完成3天活动
    public static final int Activity7Day = 109; // 完成7天活动
    public static final int ClickPay = 110; // 点击付费
    public static final int FirstPayCompleted = 111;//完成首次付费
    public static final int PayCompleted = 112;//完成支付
    public static final int FirstDayPay198 = 113;// 首日付费大于等于7美金档位
    public static final int CustomizeProduct = 114;//首日付费大于等于20美金档位
    public static final int MonthCard = 115; // 购买月卡
    public static final int ActivityTotalPay300USD = 116;//活动时间内累计付费满300美金
    public static final int LoadingCompleted  = 117;    // 登陆加载界面的加载完成
}
