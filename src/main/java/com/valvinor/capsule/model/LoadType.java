package com.valvinor.capsule.model;

/**
 * Tells which kind of list request is being made.
 */
public enum LoadType {
    INITIAL_LOAD,  // 首次加载
    REFRESH,       // 下拉刷新
    LOAD_MORE      // 加载更多
}
