/*
 * Carries one integer D501 value, with Lombok generating its accessors.
 */
package com.dranovia.bean.vo;

import lombok.Data;

@Data
public class TrackD501Vo {
    private Integer D501;
}
