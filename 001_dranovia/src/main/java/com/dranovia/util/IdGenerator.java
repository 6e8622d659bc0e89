/*
 * Generates increasing 64-bit IDs in the snowflake style by packing a coarsened time, a
 * data-center number and a per-tick counter together with shifts. The static get keeps one
 * generator per IdBizType name, created on first use with data center 0. It calls nextId while
 * holding both the class lock and the instance lock. nextId reads coarse time through currTimeGen
 * and, when a tick's counter wraps, waits in tilNextMillis.
 */
package com.dranovia.util;

import com.dranovia.common.exception.SystemRuntimeException;

import java.util.HashMap;
import java.util.Map;

public class IdGenerator {
    /**
     * 自定义id位数
     * ID位数：时间戳 + DC + 序列号
     */
    public enum IdBizType {
        // 参数依次为：序列号位数、数据中心ID位数、时间戳右移位数
        ID(12L, 8L, 8),
        BATCH_ID(6L, 8L, 12),
        GROUP_ID(4L, 8L, 15),
        ;

        public final long sequenceBits;
        public final long datacenterIdBits;

        // ID减慢比例，给不同的ID定义不同的ID减慢比例，用来延长ID使用周期
        public final int timeDepressLen;

        IdBizType(long sequenceBits, long datacenterIdBits, int timeDepressLen) {
            this.sequenceBits = sequenceBits;
            this.datacenterIdBits = datacenterIdBits;
            this.timeDepressLen = timeDepressLen;
        }

    }

    private static final Map<String, IdGenerator> GENERATOR_MAP = new HashMap<>();

    /**
     * 常量设置
     * 基准时间戳
     */
    private static final long BASE_TIMESTAMP = 1724131597761L;

    /**
     * DC-ID 数据中心ID，这里固定用0表示
     */
    private final long datacenterId;

    /**
     * @param idBizType 不同业务分配不同的id
     * @return 生成的ID
     */
    public static synchronized long get(IdBizType idBizType) {
        String bizType = idBizType.toString();
        GENERATOR_MAP.putIfAbsent(bizType, new IdGenerator(0));
        return GENERATOR_MAP.get(bizType).nextId(idBizType);
    }

    /**
     * 毫秒内自增位
     */
    private long sequence = 0L;

    /**
     * 上一次时间戳
     */
    private long preTimestamp = -1L;

    private IdGenerator(long datacenterId) {
        this.datacenterId = datacenterId;
    }

    /**
     * 生成唯一ID递增id
     *
     * @return 唯一ID
     */
    private synchronized long nextId(IdBizType idBizType) {
        long timestamp = currTimeGen(idBizType.timeDepressLen);
        if (timestamp < preTimestamp) {
            // The tick difference is shifted back left to report roughly milliseconds; the
            // subtraction is done before the shift.
            throw new SystemRuntimeException(String.format("Clock moved backwards. Refusing to generate id for %d milliseconds", preTimestamp - timestamp << idBizType.timeDepressLen));
        }
        // 如果是同一时间生成的，则进行毫秒内序列
        if (preTimestamp == timestamp) {
            // ~(-1L << n) 即低 n 位全为1的掩码
            long sequenceMask = ~(-1L << idBizType.sequenceBits);
            // For ID the mask is 4095, so after 4095 the counter wraps to 0, which allows 4096 IDs
            // per 256 ms tick before waiting.
            sequence = (sequence + 1) & sequenceMask;
            // 毫秒内序列溢出
            if (sequence == 0) {
                // 阻塞到下一个毫秒,获得新的时间戳
                timestamp = tilNextMillis(preTimestamp, idBizType.timeDepressLen);
            }
        }
        // 时间戳改变，毫秒内序列重置，重新计数
        else {
            // Each new tick restarts the counter, so the first ID in a tick has sequence 0.
            sequence = 0L;
        }
        preTimestamp = timestamp;
        // 移位并通过或运算拼到一起组成64位的ID
        long time = (timestamp - (BASE_TIMESTAMP >> idBizType.timeDepressLen));
        return (time << (idBizType.datacenterIdBits + idBizType.sequenceBits))
                | (datacenterId << idBizType.sequenceBits)
                | sequence;
    }

    /**
     * 阻塞到下一个毫秒，直到获得新的时间戳
     *
     * @param preTimestamp 上次生成 ID 的时间戳
     * @return 当前时间戳
     */
    private long tilNextMillis(long preTimestamp, int timeDepressLen) {
        long timestamp;
        int count = 0;
        while ((timestamp = currTimeGen(timeDepressLen)) <= preTimestamp) {
            // Allows ten sleeps of one tick each; on the eleventh failed check count becomes 11,
            // and the method throws below.
            if (count++ >= 10) {
                break;
            }
            try {
                Thread.sleep(1L << timeDepressLen);
            } catch (InterruptedException ignore) {
                // 忽略中断，继续等待
            }
        }
        if (count > 10) {
            // 多次等待仍未到下一个时间单位，直接报错丢给上层处理
            throw new SystemRuntimeException("阻塞到下一个毫秒失败");
        }
        return timestamp;
    }

    private long currTimeGen(int timeDepressLen) {
        // Dropping the low bits turns milliseconds into ticks of 2^timeDepressLen ms.
        return System.currentTimeMillis() >> timeDepressLen;
    }
}
