package com.letv.sdk.entity;

import java.io.Serializable;

/**
 * 实体类父类
 */
public interface Entity extends Serializable {

}
