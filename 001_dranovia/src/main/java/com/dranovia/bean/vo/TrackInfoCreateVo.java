/*
 * Holds one track record as a mutable bean that callers fill through setters and read through
 * getters, and Jackson reads and writes msgtime as text in the yyyy-MM-dd HH:mm:ss pattern. Every
 * field is a nullable Integer, BigDecimal, String or Date, so an absent value stays null instead
 * of turning into zero. equals, canEqual and hashCode work through the getters and visit the
 * fields in one shared order, and two instances are equal only when every field pair matches, with
 * null matching only null. toString gives a name=value listing of every field in declaration
 * order.
 */
package com.dranovia.bean.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 轨迹对象的值对象
 */
public class TrackInfoCreateVo {
    /**
     * Like every BigDecimal field here, area_rt goes through BigDecimal.equals and
     * BigDecimal.hashCode, and both count scale, so 1.5 in one instance and 1.50 in another make
     * the two instances unequal even though compareTo would call the numbers the same.
     */
    private BigDecimal area_rt;
    /**
     * Integer fields compare by numeric value, and Integer.hashCode is the value itself, so attr 7
     * adds exactly 7 at its step in hashCode.
     */
    private Integer attr;
    private BigDecimal atz;
    private BigDecimal cb_width;
    private Integer crop;
    /**
     * String fields compare with String.equals, so case, whitespace and an empty string versus
     * null all count as differences.
     */
    private String crop_str;
    private Integer duration_rt;
    private Integer front_head_height;
    private Integer high;
    private String image;
    /**
     * lat and lon keep whatever digits and scale the caller or the JSON parser supplied, because
     * nothing in this class rounds or normalizes them.
     */
    private BigDecimal lat;
    private Integer loc;
    private BigDecimal lon;
    private Integer mileage_rt;
    /**
     * Jackson writes this date with second precision and no timezone on the annotation, so the
     * mapper's configured zone decides which instant a text value stands for. Milliseconds are
     * dropped on output: a Date at 12:00:00.500 is written as 12:00:00 and reads back at .000, and
     * the round-tripped copy then fails equals against the first one.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date msgtime;
    private String plot;
    private String sn;
    private BigDecimal speed;
    private Integer sv;
    private Integer type;
    private String type_str;
    private String uuid;
    private String version;
    private BigDecimal width;
    private String work_sn;
    private Integer workstatus;
    /**
     * D1101 through D1108 mix two types: D1105 and D1106 are Strings and compare as text, while
     * the other six are BigDecimal and compare by value and scale.
     */
    private BigDecimal D1101;
    private BigDecimal D1102;
    private BigDecimal D1103;
    private BigDecimal D1104;
    private String D1105;
    private String D1106;
    private BigDecimal D1107;
    private BigDecimal D1108;
    /**
     * D501 is an Integer, so it takes part in the Integer block that equals checks first and
     * hashCode folds in first.
     */
    private Integer D501;
    /**
     * 中心点
     */
    private String central_point;
    /**
     * 所属公司的编号
     */
    private Integer companyId;

    /**
     * Each getter returns its field unchanged, and the value may be null. equals, hashCode and
     * toString read fields only through these getters, so a subclass that overrides a getter
     * changes what those three methods see.
     */
    public BigDecimal getArea_rt() {
        return this.area_rt;
    }

    public Integer getAttr() {
        return this.attr;
    }

    public BigDecimal getAtz() {
        return this.atz;
    }

    public BigDecimal getCb_width() {
        return this.cb_width;
    }

    public Integer getCrop() {
        return this.crop;
    }

    public String getCrop_str() {
        return this.crop_str;
    }

    public Integer getDuration_rt() {
        return this.duration_rt;
    }

    public Integer getFront_head_height() {
        return this.front_head_height;
    }

    public Integer getHigh() {
        return this.high;
    }

    public String getImage() {
        return this.image;
    }

    public BigDecimal getLat() {
        return this.lat;
    }

    public Integer getLoc() {
        return this.loc;
    }

    public BigDecimal getLon() {
        return this.lon;
    }

    public Integer getMileage_rt() {
        return this.mileage_rt;
    }

    /**
     * Returns the held Date itself, not a copy. Calling setTime on it changes this bean and its
     * hashCode, so an instance already stored in a HashSet or used as a HashMap key can no longer
     * be found under its old hash.
     */
    public Date getMsgtime() {
        return this.msgtime;
    }

    public String getPlot() {
        return this.plot;
    }

    public String getSn() {
        return this.sn;
    }

    public BigDecimal getSpeed() {
        return this.speed;
    }

    public Integer getSv() {
        return this.sv;
    }

    public Integer getType() {
        return this.type;
    }

    public String getType_str() {
        return this.type_str;
    }

    public String getUuid() {
        return this.uuid;
    }

    public String getVersion() {
        return this.version;
    }

    public BigDecimal getWidth() {
        return this.width;
    }

    public String getWork_sn() {
        return this.work_sn;
    }

    public Integer getWorkstatus() {
        return this.workstatus;
    }

    public BigDecimal getD1101() {
        return this.D1101;
    }

    public BigDecimal getD1102() {
        return this.D1102;
    }

    public BigDecimal getD1103() {
        return this.D1103;
    }

    public BigDecimal getD1104() {
        return this.D1104;
    }

    public String getD1105() {
        return this.D1105;
    }

    public String getD1106() {
        return this.D1106;
    }

    public BigDecimal getD1107() {
        return this.D1107;
    }

    public BigDecimal getD1108() {
        return this.D1108;
    }

    public Integer getD501() {
        return this.D501;
    }

    public String getCentral_point() {
        return this.central_point;
    }

    public Integer getCompanyId() {
        return this.companyId;
    }

    /**
     * Setters store the argument as given, with no null check and no range check. Passing null
     * clears the field, and any rule on allowed values must be enforced by the caller.
     */
    public void setArea_rt(final BigDecimal area_rt) {
        this.area_rt = area_rt;
    }

    public void setAttr(final Integer attr) {
        this.attr = attr;
    }

    public void setAtz(final BigDecimal atz) {
        this.atz = atz;
    }

    public void setCb_width(final BigDecimal cb_width) {
        this.cb_width = cb_width;
    }

    public void setCrop(final Integer crop) {
        this.crop = crop;
    }

    public void setCrop_str(final String crop_str) {
        this.crop_str = crop_str;
    }

    public void setDuration_rt(final Integer duration_rt) {
        this.duration_rt = duration_rt;
    }

    public void setFront_head_height(final Integer front_head_height) {
        this.front_head_height = front_head_height;
    }

    public void setHigh(final Integer high) {
        this.high = high;
    }

    public void setImage(final String image) {
        this.image = image;
    }

    public void setLat(final BigDecimal lat) {
        this.lat = lat;
    }

    public void setLoc(final Integer loc) {
        this.loc = loc;
    }

    public void setLon(final BigDecimal lon) {
        this.lon = lon;
    }

    public void setMileage_rt(final Integer mileage_rt) {
        this.mileage_rt = mileage_rt;
    }

    /**
     * Repeats the field's pattern on the setter that Jackson uses when reading, so input is
     * expected in the same yyyy-MM-dd HH:mm:ss text that output produces.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    public void setMsgtime(final Date msgtime) {
        // The Date reference is stored as passed. If the caller later changes that Date object,
        // this bean changes with it.
        this.msgtime = msgtime;
    }

    public void setPlot(final String plot) {
        this.plot = plot;
    }

    public void setSn(final String sn) {
        this.sn = sn;
    }

    public void setSpeed(final BigDecimal speed) {
        this.speed = speed;
    }

    public void setSv(final Integer sv) {
        this.sv = sv;
    }

    public void setType(final Integer type) {
        this.type = type;
    }

    public void setType_str(final String type_str) {
        this.type_str = type_str;
    }

    public void setUuid(final String uuid) {
        this.uuid = uuid;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public void setWidth(final BigDecimal width) {
        this.width = width;
    }

    public void setWork_sn(final String work_sn) {
        this.work_sn = work_sn;
    }

    public void setWorkstatus(final Integer workstatus) {
        this.workstatus = workstatus;
    }

    public void setD1101(final BigDecimal D1101) {
        this.D1101 = D1101;
    }

    public void setD1102(final BigDecimal D1102) {
        this.D1102 = D1102;
    }

    public void setD1103(final BigDecimal D1103) {
        this.D1103 = D1103;
    }

    public void setD1104(final BigDecimal D1104) {
        this.D1104 = D1104;
    }

    public void setD1105(final String D1105) {
        this.D1105 = D1105;
    }

    public void setD1106(final String D1106) {
        this.D1106 = D1106;
    }

    public void setD1107(final BigDecimal D1107) {
        this.D1107 = D1107;
    }

    public void setD1108(final BigDecimal D1108) {
        this.D1108 = D1108;
    }

    public void setD501(final Integer D501) {
        this.D501 = D501;
    }

    public void setCentral_point(final String central_point) {
        this.central_point = central_point;
    }

    /**
     * companyId is part of equals and hashCode, so two records with the same track data but
     * different companyId values are not equal.
     */
    public void setCompanyId(final Integer companyId) {
        this.companyId = companyId;
    }

    /**
     * Checks identity first, then type, then asks the other object's canEqual. After that, each
     * field pair must be both null or equal by that field's own equals, and the first mismatch
     * returns false without checking the remaining fields.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here without a separate null
        // check.
        if (!(o instanceof TrackInfoCreateVo)) {
            return false;
        }
        final TrackInfoCreateVo other = (TrackInfoCreateVo) o;
        // canEqual is called on the other object rather than on this one to keep equals symmetric.
        // If a subclass narrows canEqual to its own type, then a.equals(b) and b.equals(a) both
        // return false for a plain instance and a subclass instance.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$attr = this.getAttr();
        final Object other$attr = other.getAttr();
        // The ternary lets null match only null: a null attr against an attr of 0 returns false,
        // and two null attrs pass on to the next field.
        if (this$attr == null ? other$attr != null : !this$attr.equals(other$attr)) {
            return false;
        }
        final Object this$crop = this.getCrop();
        final Object other$crop = other.getCrop();
        if (this$crop == null ? other$crop != null : !this$crop.equals(other$crop)) {
            return false;
        }
        final Object this$duration_rt = this.getDuration_rt();
        final Object other$duration_rt = other.getDuration_rt();
        if (this$duration_rt == null ? other$duration_rt != null : !this$duration_rt.equals(other$duration_rt)) {
            return false;
        }
        final Object this$front_head_height = this.getFront_head_height();
        final Object other$front_head_height = other.getFront_head_height();
        if (this$front_head_height == null ? other$front_head_height != null : !this$front_head_height.equals(other$front_head_height)) {
            return false;
        }
        final Object this$high = this.getHigh();
        final Object other$high = other.getHigh();
        if (this$high == null ? other$high != null : !this$high.equals(other$high)) {
            return false;
        }
        final Object this$loc = this.getLoc();
        final Object other$loc = other.getLoc();
        if (this$loc == null ? other$loc != null : !this$loc.equals(other$loc)) {
            return false;
        }
        final Object this$mileage_rt = this.getMileage_rt();
        final Object other$mileage_rt = other.getMileage_rt();
        if (this$mileage_rt == null ? other$mileage_rt != null : !this$mileage_rt.equals(other$mileage_rt)) {
            return false;
        }
        final Object this$sv = this.getSv();
        final Object other$sv = other.getSv();
        if (this$sv == null ? other$sv != null : !this$sv.equals(other$sv)) {
            return false;
        }
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) {
            return false;
        }
        final Object this$workstatus = this.getWorkstatus();
        final Object other$workstatus = other.getWorkstatus();
        if (this$workstatus == null ? other$workstatus != null : !this$workstatus.equals(other$workstatus)) {
            return false;
        }
        final Object this$D501 = this.getD501();
        final Object other$D501 = other.getD501();
        if (this$D501 == null ? other$D501 != null : !this$D501.equals(other$D501)) {
            return false;
        }
        // companyId is checked last among the Integer fields and before the BigDecimal, String and
        // Date fields. hashCode folds fields in this same order.
        final Object this$companyId = this.getCompanyId();
        final Object other$companyId = other.getCompanyId();
        if (this$companyId == null ? other$companyId != null : !this$companyId.equals(other$companyId)) {
            return false;
        }
        // From this point the BigDecimal fields use BigDecimal.equals, which compares scale as
        // well as value: area_rt 2.5 against 2.50 returns false here.
        final Object this$area_rt = this.getArea_rt();
        final Object other$area_rt = other.getArea_rt();
        if (this$area_rt == null ? other$area_rt != null : !this$area_rt.equals(other$area_rt)) {
            return false;
        }
        final Object this$atz = this.getAtz();
        final Object other$atz = other.getAtz();
        if (this$atz == null ? other$atz != null : !this$atz.equals(other$atz)) {
            return false;
        }
        final Object this$cb_width = this.getCb_width();
        final Object other$cb_width = other.getCb_width();
        if (this$cb_width == null ? other$cb_width != null : !this$cb_width.equals(other$cb_width)) {
            return false;
        }
        final Object this$crop_str = this.getCrop_str();
        final Object other$crop_str = other.getCrop_str();
        if (this$crop_str == null ? other$crop_str != null : !this$crop_str.equals(other$crop_str)) {
            return false;
        }
        final Object this$image = this.getImage();
        final Object other$image = other.getImage();
        if (this$image == null ? other$image != null : !this$image.equals(other$image)) {
            return false;
        }
        final Object this$lat = this.getLat();
        final Object other$lat = other.getLat();
        if (this$lat == null ? other$lat != null : !this$lat.equals(other$lat)) {
            return false;
        }
        final Object this$lon = this.getLon();
        final Object other$lon = other.getLon();
        if (this$lon == null ? other$lon != null : !this$lon.equals(other$lon)) {
            return false;
        }
        // Date.equals compares the millisecond instant, so two dates that print the same second
        // but differ in milliseconds end equality here.
        final Object this$msgtime = this.getMsgtime();
        final Object other$msgtime = other.getMsgtime();
        if (this$msgtime == null ? other$msgtime != null : !this$msgtime.equals(other$msgtime)) {
            return false;
        }
        final Object this$plot = this.getPlot();
        final Object other$plot = other.getPlot();
        if (this$plot == null ? other$plot != null : !this$plot.equals(other$plot)) {
            return false;
        }
        final Object this$sn = this.getSn();
        final Object other$sn = other.getSn();
        if (this$sn == null ? other$sn != null : !this$sn.equals(other$sn)) {
            return false;
        }
        final Object this$speed = this.getSpeed();
        final Object other$speed = other.getSpeed();
        if (this$speed == null ? other$speed != null : !this$speed.equals(other$speed)) {
            return false;
        }
        final Object this$type_str = this.getType_str();
        final Object other$type_str = other.getType_str();
        if (this$type_str == null ? other$type_str != null : !this$type_str.equals(other$type_str)) {
            return false;
        }
        final Object this$uuid = this.getUuid();
        final Object other$uuid = other.getUuid();
        if (this$uuid == null ? other$uuid != null : !this$uuid.equals(other$uuid)) {
            return false;
        }
        final Object this$version = this.getVersion();
        final Object other$version = other.getVersion();
        if (this$version == null ? other$version != null : !this$version.equals(other$version)) {
            return false;
        }
        final Object this$width = this.getWidth();
        final Object other$width = other.getWidth();
        if (this$width == null ? other$width != null : !this$width.equals(other$width)) {
            return false;
        }
        // work_sn and sn are separate String fields, and each must match on its own.
        final Object this$work_sn = this.getWork_sn();
        final Object other$work_sn = other.getWork_sn();
        if (this$work_sn == null ? other$work_sn != null : !this$work_sn.equals(other$work_sn)) {
            return false;
        }
        final Object this$D1101 = this.getD1101();
        final Object other$D1101 = other.getD1101();
        if (this$D1101 == null ? other$D1101 != null : !this$D1101.equals(other$D1101)) {
            return false;
        }
        final Object this$D1102 = this.getD1102();
        final Object other$D1102 = other.getD1102();
        if (this$D1102 == null ? other$D1102 != null : !this$D1102.equals(other$D1102)) {
            return false;
        }
        final Object this$D1103 = this.getD1103();
        final Object other$D1103 = other.getD1103();
        if (this$D1103 == null ? other$D1103 != null : !this$D1103.equals(other$D1103)) {
            return false;
        }
        final Object this$D1104 = this.getD1104();
        final Object other$D1104 = other.getD1104();
        if (this$D1104 == null ? other$D1104 != null : !this$D1104.equals(other$D1104)) {
            return false;
        }
        final Object this$D1105 = this.getD1105();
        final Object other$D1105 = other.getD1105();
        if (this$D1105 == null ? other$D1105 != null : !this$D1105.equals(other$D1105)) {
            return false;
        }
        final Object this$D1106 = this.getD1106();
        final Object other$D1106 = other.getD1106();
        if (this$D1106 == null ? other$D1106 != null : !this$D1106.equals(other$D1106)) {
            return false;
        }
        final Object this$D1107 = this.getD1107();
        final Object other$D1107 = other.getD1107();
        if (this$D1107 == null ? other$D1107 != null : !this$D1107.equals(other$D1107)) {
            return false;
        }
        final Object this$D1108 = this.getD1108();
        final Object other$D1108 = other.getD1108();
        if (this$D1108 == null ? other$D1108 != null : !this$D1108.equals(other$D1108)) {
            return false;
        }
        // central_point is compared as plain text, so the same point written with different
        // spacing or digit counts is a mismatch.
        final Object this$central_point = this.getCentral_point();
        final Object other$central_point = other.getCentral_point();
        if (this$central_point == null ? other$central_point != null : !this$central_point.equals(other$central_point)) {
            return false;
        }
        // Reached only after every field pair has matched.
        return true;
    }

    /**
     * Accepts any TrackInfoCreateVo, including subclass instances. A subclass that adds fields can
     * override this to accept only its own type, and equals then enforces that from either side.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof TrackInfoCreateVo;
    }

    @Override
    public int hashCode() {
        // Folds each field in the order equals uses, multiplying the running result by 59 and
        // adding the field's hash, or 43 when the field is null. int overflow simply wraps and
        // does not fail. Equal instances get equal hashes because the same fields feed both
        // methods, and BigDecimal.hashCode counts scale just as its equals does.
        final int PRIME = 59;
        int result = 1;
        final Object $attr = this.getAttr();
        // Starting from 1, a null attr gives 1*59+43 = 102, attr 7 gives 66, and attr 0 gives 59.
        // Because 43 is used for null rather than 0, a null attr and an attr of 0 contribute
        // different values.
        result = result * PRIME + ($attr == null ? 43 : $attr.hashCode());
        final Object $crop = this.getCrop();
        // Each later step multiplies the whole running result by 59 before adding. With attr 7 and
        // crop null, the result after this line is 66*59+43 = 3937, so the same values placed in
        // different fields usually give different hashes.
        result = result * PRIME + ($crop == null ? 43 : $crop.hashCode());
        final Object $duration_rt = this.getDuration_rt();
        result = result * PRIME + ($duration_rt == null ? 43 : $duration_rt.hashCode());
        final Object $front_head_height = this.getFront_head_height();
        result = result * PRIME + ($front_head_height == null ? 43 : $front_head_height.hashCode());
        final Object $high = this.getHigh();
        result = result * PRIME + ($high == null ? 43 : $high.hashCode());
        final Object $loc = this.getLoc();
        result = result * PRIME + ($loc == null ? 43 : $loc.hashCode());
        final Object $mileage_rt = this.getMileage_rt();
        result = result * PRIME + ($mileage_rt == null ? 43 : $mileage_rt.hashCode());
        final Object $sv = this.getSv();
        result = result * PRIME + ($sv == null ? 43 : $sv.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $workstatus = this.getWorkstatus();
        result = result * PRIME + ($workstatus == null ? 43 : $workstatus.hashCode());
        final Object $D501 = this.getD501();
        result = result * PRIME + ($D501 == null ? 43 : $D501.hashCode());
        // Including companyId here keeps hashCode consistent with equals, which also compares it.
        final Object $companyId = this.getCompanyId();
        result = result * PRIME + ($companyId == null ? 43 : $companyId.hashCode());
        final Object $area_rt = this.getArea_rt();
        // area_rt 2.5 and 2.50 hash differently, which matches equals treating them as unequal.
        result = result * PRIME + ($area_rt == null ? 43 : $area_rt.hashCode());
        final Object $atz = this.getAtz();
        result = result * PRIME + ($atz == null ? 43 : $atz.hashCode());
        final Object $cb_width = this.getCb_width();
        result = result * PRIME + ($cb_width == null ? 43 : $cb_width.hashCode());
        final Object $crop_str = this.getCrop_str();
        result = result * PRIME + ($crop_str == null ? 43 : $crop_str.hashCode());
        final Object $image = this.getImage();
        result = result * PRIME + ($image == null ? 43 : $image.hashCode());
        final Object $lat = this.getLat();
        result = result * PRIME + ($lat == null ? 43 : $lat.hashCode());
        final Object $lon = this.getLon();
        result = result * PRIME + ($lon == null ? 43 : $lon.hashCode());
        final Object $msgtime = this.getMsgtime();
        // Date.hashCode comes from the millisecond value, so changing the held Date after
        // insertion into a hash collection moves the instance to a different bucket.
        result = result * PRIME + ($msgtime == null ? 43 : $msgtime.hashCode());
        final Object $plot = this.getPlot();
        result = result * PRIME + ($plot == null ? 43 : $plot.hashCode());
        final Object $sn = this.getSn();
        result = result * PRIME + ($sn == null ? 43 : $sn.hashCode());
        final Object $speed = this.getSpeed();
        result = result * PRIME + ($speed == null ? 43 : $speed.hashCode());
        final Object $type_str = this.getType_str();
        result = result * PRIME + ($type_str == null ? 43 : $type_str.hashCode());
        final Object $uuid = this.getUuid();
        result = result * PRIME + ($uuid == null ? 43 : $uuid.hashCode());
        final Object $version = this.getVersion();
        result = result * PRIME + ($version == null ? 43 : $version.hashCode());
        final Object $width = this.getWidth();
        result = result * PRIME + ($width == null ? 43 : $width.hashCode());
        final Object $work_sn = this.getWork_sn();
        result = result * PRIME + ($work_sn == null ? 43 : $work_sn.hashCode());
        final Object $D1101 = this.getD1101();
        // Each D-prefixed value, like every other field, feeds the hash whether it is a BigDecimal
        // or a String, with 43 used when it is null.
        result = result * PRIME + ($D1101 == null ? 43 : $D1101.hashCode());
        final Object $D1102 = this.getD1102();
        result = result * PRIME + ($D1102 == null ? 43 : $D1102.hashCode());
        final Object $D1103 = this.getD1103();
        result = result * PRIME + ($D1103 == null ? 43 : $D1103.hashCode());
        final Object $D1104 = this.getD1104();
        result = result * PRIME + ($D1104 == null ? 43 : $D1104.hashCode());
        final Object $D1105 = this.getD1105();
        result = result * PRIME + ($D1105 == null ? 43 : $D1105.hashCode());
        final Object $D1106 = this.getD1106();
        result = result * PRIME + ($D1106 == null ? 43 : $D1106.hashCode());
        final Object $D1107 = this.getD1107();
        result = result * PRIME + ($D1107 == null ? 43 : $D1107.hashCode());
        final Object $D1108 = this.getD1108();
        result = result * PRIME + ($D1108 == null ? 43 : $D1108.hashCode());
        final Object $central_point = this.getCentral_point();
        // central_point is the last field folded in. Any field added to the class later must be
        // added here and in equals, at the same position in both, to keep them consistent.
        result = result * PRIME + ($central_point == null ? 43 : $central_point.hashCode());
        // The result is not cached. Each call recomputes it from the current field values, so the
        // hash follows any setter call made since the last call.
        return result;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the text null. msgtime is printed with
        // Date.toString in the JVM default zone, not in the JSON pattern, so this text differs
        // from what Jackson writes. Fields appear in declaration order, which is not the order
        // that equals and hashCode use.
        return "TrackInfoCreateVo(area_rt=" + this.getArea_rt() + ", attr=" + this.getAttr() + ", atz=" + this.getAtz() + ", cb_width=" + this.getCb_width() + ", crop=" + this.getCrop() + ", crop_str=" + this.getCrop_str() + ", duration_rt=" + this.getDuration_rt() + ", front_head_height=" + this.getFront_head_height() + ", high=" + this.getHigh() + ", image=" + this.getImage() + ", lat=" + this.getLat() + ", loc=" + this.getLoc() + ", lon=" + this.getLon() + ", mileage_rt=" + this.getMileage_rt() + ", msgtime=" + this.getMsgtime() + ", plot=" + this.getPlot() + ", sn=" + this.getSn() + ", speed=" + this.getSpeed() + ", sv=" + this.getSv() + ", type=" + this.getType() + ", type_str=" + this.getType_str() + ", uuid=" + this.getUuid() + ", version=" + this.getVersion() + ", width=" + this.getWidth() + ", work_sn=" + this.getWork_sn() + ", workstatus=" + this.getWorkstatus() + ", D1101=" + this.getD1101() + ", D1102=" + this.getD1102() + ", D1103=" + this.getD1103() + ", D1104=" + this.getD1104() + ", D1105=" + this.getD1105() + ", D1106=" + this.getD1106() + ", D1107=" + this.getD1107() + ", D1108=" + this.getD1108() + ", D501=" + this.getD501() + ", central_point=" + this.getCentral_point() + ", companyId=" + this.getCompanyId() + ")";
    }
}
