package com.samsung.th.galaxyappcenter.bean;

import java.io.Serializable;

/**
 * The dashboard cards a tab page is handed in its arguments ("DATA_LIST").
 */
public class CardsList implements Serializable {
}
