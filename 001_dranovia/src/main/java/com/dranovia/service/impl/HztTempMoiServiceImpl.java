package com.dranovia.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dranovia.bean.entity.HztTempMoi;
import com.dranovia.mapper.HztTempMoiMapper;
import com.dranovia.service.HztTempMoiService;

import org.springframework.stereotype.Service;

/**
 * @project: dranovia
 */

@Service
public class HztTempMoiServiceImpl extends ServiceImpl<HztTempMoiMapper, HztTempMoi> implements HztTempMoiService {
}
