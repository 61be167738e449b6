package com.oblatix.base;

/**
 * Lets a page cancel all pending requests of its presenter at once.
 */
public interface BasePresenter {

    /** 取消所有请求 */
    void unsubcrible();
}
