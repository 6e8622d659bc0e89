/*
 * Holds one device record as a flat value object, with Lombok generating its accessors, equality
 * and string form; it has no behaviour of its own.
 */
package com.dranovia.bean.vo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class DeviceInfoVo {
    private Integer id;
    private String sn;
    private String farmer_test;
    private Integer online;
    /**
     * BigDecimal keeps the exact decimal digits rather than a binary floating-point approximation.
     */
    private BigDecimal lat;
    private BigDecimal lng;
    private BigDecimal high;
    private BigDecimal speed;
    private BigDecimal atz;
    private Integer loc;
    private Integer work_type;
    private Integer work_crop;
    private BigDecimal work_width;
    private String phone_test;
    private String car_belong;
    private String car_number;
    private String car_type;
    private String car_brand;
    private String car_model;
    private Integer car_power;
    /**
     * Timestamps stay plain strings; nothing here parses or checks their format.
     */
    private String created_at;
    private String updated_at;
    private String slab_model;
    private String slab_sn;
    private String slab_sim;
    private String car_attr;
    private String sales_mode;
    private String module_model;
    private String module_dx;
    private String module_lt;
    private String now_attr;
    private String motor_version;
    private String uid;
    private String type_name;
    /**
     * These boxed Integer flags can be null when unset, so unboxing them needs a null check.
     */
    private Integer is_autosteer;
    private Integer is_spray;
    private Integer is_level;
    private Integer is_autonomy;
    private String equip_name;
    private Integer equip_total;
    private String rack_code;
    private String subsidy_name;
    private String subsidy_phone;
    private String third;
    private Integer sub_id;
    private Integer is_aided;
    private Integer is_fertilize;
    private Integer is_yield;
    private Integer is_sampling;
    private Integer is_tilling;
    private Integer is_tbox;
    private String car_mfgd;
    private String car_engn;
    private String type;
    private String type_code;
    private String s_type;
    private String s_type_code;
    private String address;
    private Integer equip_tbm_id;
    private Integer is_seed;
    private String last_time;
    private String subsidy_card;
    /**
     * Unlike the neighbouring Integer flags, this one is a String.
     */
    private String is_ch;
    private Integer is_guide;
}
