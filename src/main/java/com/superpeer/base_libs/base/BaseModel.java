package com.superpeer.base_libs.base;

/**
 * 所有 Model 的标记接口
 */
public interface BaseModel {
}
