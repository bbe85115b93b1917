package com.zaltevel.ybye.bean;

/**
 * Answer of encyclopeArtic/selectById. GuideDetailPresenter parses it, but no screen reads any of
 * its members.
 */
public class GuideDetailBean {
}
