package com.fenrofen.sdk.bean;

import java.util.ArrayList;

public class BellParams {
    private String wirelessChimeSongs;//支持的所有无线铃声，以逗号分隔
    private String wirelessChimeSelectSong;//选择播放的无线铃声，如果该参数为空，说明静音；如果不为空，那么就是防具所给数组的index。客户端不需要做任何解析，只是选中什么把什么回传给设备
    private int wirelessChimeVolume;//无线响铃音量，取值范围 0~15
    private int speakVolume;//扬声器音量，取值范围 0~15

    private int powerType;//供电方式，1 有线，2 电池
    private int batteryPercent;//电池百分比（电量策略通知后起效,（0-100））
    private int batteryRemaining;//电池剩余使用天数（电量策略通知后起效,（计算值））
    private int chargeStatus;//充电状态（电量策略通知后起效,（0:有电并没有充电, 1:有电且在充电,2:没电且在充电, 3:没电并没有充电））

    private int wirelessChimeEnable;//无线响铃功能开关，0 关闭，1 开启
    private int wirelessChimeRepeat;//无线响铃的重复次数，苹果端需要知道这个值，
    // 不需要单独和响铃时间做一个交互，本地计算并不断的回调就行。本地会有一个定时器，定时器不断获取这个值。比如值为2，那么响铃时间是：4s
    //规格要求：最小是1，最大是8；步长：1次。
    private int PirDetEnable;//移动侦测功能开关，0 关闭，1 开启
    private int PirDetSensitivity;//移动侦测灵敏度，取值范围 1~8为等级，每个值对应的实际值我服务端处理，
    // 文档只体现等级，和我们电池摄像机一样。比如最大8对应最小0.5，5对应1.5，档位给到8档。
    private int mechanicalChimeEnable;//机械响铃功能开关，0 关闭，1 开启
    private ArrayList<String> wirelessChimeSongList = new ArrayList<>();//持久化铃声列表

}
