package com.shentu.commonlib.interfaces;

/**
 * 通用回调
 */
public interface ICallBack {
}
