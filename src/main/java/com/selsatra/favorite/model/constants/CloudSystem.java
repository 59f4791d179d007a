/*
 * A source-retained qualifier annotation whose int constants label cloud spaces. The values run in
 * hundreds from 100 to 500, with -1 for unknown.
 */
package com.selsatra.favorite.model.constants;

import com.selsatra.model.base.utils.Api;
import com.selsatra.model.base.utils.Local;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 *云系统
 */
@Retention(RetentionPolicy.SOURCE)
@Qualifier
@Api
public @interface CloudSystem {

    @Local
    int Unknown = -1;

    /**
     * 共享空间
     */
    int Collaborate = 100;

    /**
     * 公共空间
     */
    int Public = 200;

    /**
     * 教授资源库
     */
    int Resource = 500;
    /**
     * 云存储共享
     */
    int Storage_Share = 300;

    /**
     * 医学教育
     */
    int Study=400;

}
