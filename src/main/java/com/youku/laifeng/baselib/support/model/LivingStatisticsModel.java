package com.youku.laifeng.baselib.support.model;

/**
 * One statistics record of a live show, kept in Utils.statisticsVector.
 */
public class LivingStatisticsModel {
}
