package com.dranovia.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dranovia.bean.entity.HztTempMoi;

/**
 * <p>
 * 测温物联网 服务类
 * </p>
 *
 */
public interface HztTempMoiService extends IService<HztTempMoi> {

}
