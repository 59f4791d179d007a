/*
 * A source-retained qualifier annotation whose int constants name favorite types. The values 1
 * through 11 are each used exactly once, and -1 marks an invalid type.
 */
package com.selsatra.favorite.model.constants;

import com.selsatra.model.base.utils.Local;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * 会诊类型
 */
@Retention(RetentionPolicy.SOURCE)
@Qualifier
@Local
public @interface FavoriteType {

    /**
     * 无效
     */
    int invalid = -1;

    /**
     * ecg 申请
     */
    int ecgDiagnoseApply = 8;
    /**
     * 远程影像
     */
    int imageDiagnoseApply = 7;

    /**
     * clinicB2bApply (11) and clinicB2b (10) pair up like the other apply and non-apply values.
     */
    int clinicB2bApply = 11;

    int clinicB2b = 10;

    /**
     * 远程影像
     */
    int imageDiagnose = 1;

    /**
     * 远程心电
     */
    int ecgDiagnose = 2;

    /**
     * 影像会诊
     */
    int imageConsultation = 3;
    /**
     * 心电会诊
     */
    int ecgConsultation = 4;
    /**
     * consultationApply is 9 and has no doc comment.
     */
    int consultationApply = 9;



    /**
     * 医技检验
     */
    int medical = 5;
    /**
     * 医技检验危机值
     */
    int medicalCritical = 6;

}
