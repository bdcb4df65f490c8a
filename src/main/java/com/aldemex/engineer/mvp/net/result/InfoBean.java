package com.aldemex.engineer.mvp.net.result;

/**
 * Declares no members, so an instance holds no data of its own.
 */
public class InfoBean {
}
