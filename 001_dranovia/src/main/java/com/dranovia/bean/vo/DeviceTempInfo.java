/*
 * Flat mutable bean that gathers one device's identity and location, its linked equipment, warning
 * counts, status, air readings, latest insect reading and soil humidity at three depths. Every
 * field is a boxed or String value that stays null until its setter is called, and no setter
 * checks or converts its input.
 */
package com.dranovia.bean.vo;

import lombok.Data;

@Data
public class DeviceTempInfo {

    private Integer id;

    private String imei;

    private String deviceName;

    private String url;

    private String markerUrl;

    /**
     * Coordinates are kept as text, unlike the BigDecimal lat and lng of AddressKrmVo, so a caller
     * doing map or distance arithmetic must parse them and handle null or non-numeric values
     * itself.
     */
    private String lat;

    private String lng;

    private Integer equipId;
    private String equipName;
    private String equipBrand;
    private String deviceModel;

    /**
     * Both warning counts are strings, so summing or comparing them needs parsing first; nothing
     * in this class derives the red count from warningCount.
     */
    private String warningCount;
    private String redWarningCount;


    private String deviceNo;

    private String brandName;

    private String groupName;

    private String deviceStatus;

    /**
     * No unit or format is enforced for temperature and humidity; they are stored exactly as
     * given.
     */
    private String temperature;

    private String humidity;

    //虫情数量
    private String insectName;
    /**
     * Boxed, so a missing reading is null rather than 0, and unboxing it into an int without a
     * null check throws NullPointerException.
     */
    private Integer insectCount;
    /**
     * A plain string, so any parsing or ordering by date is left to the code that reads it.
     */
    private String dataCreate;


    //墒情 采集深度：20cm 40cm 60cm
    private String soil20cmHumidity;
    /**
     * Each depth has its own field, so adding a depth means a new field plus its own getter and
     * setter.
     */
    private String soil40cmHumidity;

    private String soil60cmHumidity;


    public Integer getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getUrl() {
        return url;
    }

    public String getMarkerUrl() {
        return markerUrl;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public Integer getEquipId() {
        return equipId;
    }

    public String getEquipName() {
        return equipName;
    }

    public String getEquipBrand() {
        return equipBrand;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getWarningCount() {
        return warningCount;
    }

    public String getRedWarningCount() {
        return redWarningCount;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getInsectName() {
        return insectName;
    }

    public Integer getInsectCount() {
        return insectCount;
    }

    public String getDataCreate() {
        return dataCreate;
    }

    public String getSoil20cmHumidity() {
        return soil20cmHumidity;
    }

    public String getSoil40cmHumidity() {
        return soil40cmHumidity;
    }

    public String getSoil60cmHumidity() {
        return soil60cmHumidity;
    }

    /**
     * Setters assign directly, so null or malformed text is accepted here and returned unchanged
     * by the getters.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMarkerUrl(String markerUrl) {
        this.markerUrl = markerUrl;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setEquipId(Integer equipId) {
        this.equipId = equipId;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public void setEquipBrand(String equipBrand) {
        this.equipBrand = equipBrand;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setWarningCount(String warningCount) {
        this.warningCount = warningCount;
    }

    public void setRedWarningCount(String redWarningCount) {
        this.redWarningCount = redWarningCount;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setInsectName(String insectName) {
        this.insectName = insectName;
    }

    public void setInsectCount(Integer insectCount) {
        this.insectCount = insectCount;
    }

    public void setDataCreate(String dataCreate) {
        this.dataCreate = dataCreate;
    }

    public void setSoil20cmHumidity(String soil20cmHumidity) {
        this.soil20cmHumidity = soil20cmHumidity;
    }

    public void setSoil40cmHumidity(String soil40cmHumidity) {
        this.soil40cmHumidity = soil40cmHumidity;
    }

    public void setSoil60cmHumidity(String soil60cmHumidity) {
        this.soil60cmHumidity = soil60cmHumidity;
    }
}
