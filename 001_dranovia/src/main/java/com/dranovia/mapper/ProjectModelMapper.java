/*
 * Gives ProjectModelEntity generic MyBatis-Plus CRUD through BaseMapper, adding nothing.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.entity.ProjectModelEntity;

public interface ProjectModelMapper extends BaseMapper<ProjectModelEntity> {

}
