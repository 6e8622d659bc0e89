/*
 * Turns the rows returned by one injected mapper into objects for an IoT farm dashboard. These
 * include chart data (x labels, legend names and named y series), map device groups, a paged
 * device list, device counts and a merged soil reading, plus a farming-record list fetched from a
 * remote HTTP server. Each public method stands alone: it runs its own queries and shapes the
 * result, with no state kept between calls. The only shared pieces are the MAP_DEVICE_TYPES list,
 * used by both the map and the device detail lookups, and the two private chart helpers that
 * queryAtmosphere chooses between. Several stored series arrive as brace-wrapped comma lists and
 * are split into string arrays.
 */
package com.dranovia.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.google.common.collect.Lists;
import com.dranovia.base.vo.PageListVO;
import com.dranovia.base.vo.PaginationVO;
import com.dranovia.bean.dto.InternetOfEverythingCropDemandDto;
import com.dranovia.bean.dto.InternetOfEverythingCropEvapotranspirationDto;
import com.dranovia.bean.vo.DeviceCountSummaryVo;
import com.dranovia.bean.vo.DeviceCountVo;
import com.dranovia.bean.vo.DeviceVo;
import com.dranovia.bean.vo.InternetOfEverythingAtmosphereVo;
import com.dranovia.bean.vo.InternetOfEverythingChartVo;
import com.dranovia.bean.vo.InternetOfEverythingChartYDataVo;
import com.dranovia.bean.vo.InternetOfEverythingMapFacilityVo;
import com.dranovia.bean.vo.InternetOfEverythingMapVo;
import com.dranovia.bean.vo.InternetOfEverythingRainfallVo;
import com.dranovia.bean.vo.IrrigationModelChartVo;
import com.dranovia.bean.vo.IrrigationModelDataVo;
import com.dranovia.bean.vo.IrrigationModelVo;
import com.dranovia.bean.vo.SoilDetailChartDataVo;
import com.dranovia.bean.vo.SoilDetailChartVo;
import com.dranovia.bean.vo.SoilMoistureVO;
import com.dranovia.bean.vo.SoilTemperatureHumidityVo;
import com.dranovia.bean.vo.SoilWaringLineVo;
import com.dranovia.bean.vo.WeatherStationDataVo;
import com.dranovia.constants.DeviceTypeEnum;
import com.dranovia.mapper.InternetOfEverythingDpMapper;
import com.dranovia.service.InternetOfEverythingDpService;
import com.dranovia.util.DataException;
import com.dranovia.util.DateUtils;
import com.dranovia.util.JsonUtil;
import com.dranovia.util.StringUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class InternetOfEverythingDpServiceImpl implements InternetOfEverythingDpService {

    private static final Logger log = LoggerFactory.getLogger(InternetOfEverythingDpServiceImpl.class);

    /**
     * 物联网地图默认展示、可查询详情的设备类型
     */
    private static final List<Integer> MAP_DEVICE_TYPES = Arrays.asList(DeviceTypeEnum.WEATHER_STATION.typeId,
            DeviceTypeEnum.SOIL_MOISTURE_YI.typeId, DeviceTypeEnum.DRONE_AIRPORT.typeId,
            DeviceTypeEnum.WATER_FER_JI.typeId, DeviceTypeEnum.WATER_LEVEL_YI.typeId);

    /**
     * The single data source for every query method except farmRecord, which talks to the remote
     * farm server instead.
     */
    private final InternetOfEverythingDpMapper internetOfEverythingDpMapper;

    /**
     * 农事服务器查询地址
     */
    @Value("${farm.serverUrl:http://farm-platform.example/api/farm_server/view/temp/querySystemData}")
    private String farmServerUrl;



    /**
     * Posts a fixed JSON request to farmServerUrl and returns the list found at resData.data in
     * the response, which is one page of at most 50 records. Every exception is caught and printed
     * (bad URL, connection failure, HTTP error status, unparsable JSON, missing keys, wrong
     * types), and the method then returns null, so callers must handle a null result as well as an
     * empty list.
     */
    @Override
    public List<Map<String, Object>> farmRecord(Integer companyId) {

        try {
            // The URL is built on each call from the configured value; a malformed value throws
            // MalformedURLException, which lands in the catch below.
            URL url = new URL(farmServerUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            // setDoOutput(true) is needed before a request body can be written; without it
            // getOutputStream would throw.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");

            // The body is assembled by string concatenation. companyId is placed inside quotes, so
            // it is sent as a JSON string, and a null id becomes the text null. The page number
            // and page size are fixed, so only the first 50 records can ever be returned.
            String postParams = "{\n" +
                    "  \"companyId\": \""+companyId+"\",\n" +
                    "  \"userId\": \"YOUR_USER_ID\",\n" +
                    "  \"moduleKey\": \"farmingRecord\",\n" +
                    "  \"case\": {\n" +
                    "    \"pageNo\": 1,\n" +
                    "    \"pageSize\": 50\n" +
                    "  }\n" +
                    "}";

            DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());
            // writeBytes keeps only the low eight bits of each char, so the body must stay ASCII;
            // this template and an integer id satisfy that.
            outputStream.writeBytes(postParams);
            outputStream.flush();
            outputStream.close();

            // Reading the response completes the request, and for an HTTP error status
            // getInputStream throws an IOException, which is handled by the catch that returns
            // null.
            InputStream inputStream = conn.getInputStream();
            // InputStreamReader without a charset decodes with the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // readLine strips line breaks before appending, which leaves the JSON valid because
            // breaks between tokens are only whitespace.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            reader.close();

            // 解析返回的数据结果
            Map<String, Object> map = JsonUtil.getJsonToBean(stringBuilder.toString(), Map.class);
            // Both casts are unchecked. If resData is absent, get returns null and the next line
            // throws NullPointerException, which is caught and turned into a null result.
            Map<String, Object> resDataMap = (Map<String, Object>) map.get("resData");
            return (List<Map<String, Object>>) resDataMap.get("data");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, because the success path returns inside the try.
        return null;
    }



    /**
     * Builds a dual-axis soil chart for one device: x labels come from the sensor rows, four
     * moisture series (20, 40, 60 and 80 cm) go on the left axis, a temperature series on the
     * right axis is shared by all four, and a warning-line series is added. dateType 1 selects
     * daily rows, and any other value selects timed rows. Every exception, including parse errors
     * and null values, is logged and rethrown as DataException.
     */
    @Override
    public SoilDetailChartVo querySoilDetail(String startTime, String endTime, Integer dateType, String deviceId, Integer companyId) {
        try {
            // startTime and endTime must match yyyy-MM-dd HH:mm:ss; anything else throws
            // ParseException, which becomes the DataException below.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startDate = format.parse(startTime);
            Date endDate = format.parse(endTime);
            // ft stays null when deviceId is empty. It is read only in the warning-line loop,
            // which iterates xData, and xData is empty in that case, so the null is never used.
            SimpleDateFormat ft = null;

            SoilDetailChartVo chartVo = new SoilDetailChartVo();

            List<String> legendData = Lists.newArrayList();
            // The legend lists the warning line first and then the four depths, in the same order
            // as the series names set below.
            legendData.add("预警线");
            legendData.add("20cm");
            legendData.add("40cm");
            legendData.add("60cm");
            legendData.add("80cm");
            chartVo.setLegendData(legendData);
            List<String> xData = Lists.newArrayList();
            List<SoilDetailChartDataVo> yData = Lists.newArrayList();
            List<String> yLeftData20 = Lists.newArrayList();
            List<String> yLeftData40 = Lists.newArrayList();
            List<String> yLeftData60 = Lists.newArrayList();
            List<String> yLeftData80 = Lists.newArrayList();
            List<String> yRightData = Lists.newArrayList();

            // Without a deviceId no sensor rows are queried, so every series and the x axis stay
            // empty, yet the warning lines are still queried.
            if (StringUtil.isNotEmpty(deviceId)) {
                List<SoilTemperatureHumidityVo> list = Lists.newArrayList();
                // dateType is unboxed for the comparison, so a null dateType throws
                // NullPointerException and ends up as DataException.
                if (dateType == 1) {
                    ft = new SimpleDateFormat("yyyy-MM-dd");
                    list = internetOfEverythingDpMapper.querySoilTemperatureHumidityDate(startDate, endDate, deviceId, companyId);
                } else {
                    ft = new SimpleDateFormat("HH:mm");
                    list = internetOfEverythingDpMapper.querySoilTemperatureHumidityByTime(startDate, endDate, deviceId, companyId);
                }
                if (StringUtil.isNotEmpty(list)) {
                    List<String> dateList = Lists.newArrayList();
                    if (dateType == 1) {
                        // In daily mode the labels are the distinct upTime values in first-seen
                        // order, so several rows for the same date share one label and the first
                        // of those rows supplies the values.
                        dateList = list.stream().map(t -> t.getUpTime()).distinct().collect(Collectors.toList());
                        xData.addAll(dateList);
                    } else {
                        // In timed mode ":00" is appended to each row's upTime in place, so a
                        // value of 08:30 becomes 08:30:00. The filters below compare against the
                        // lengthened value. These labels are not deduplicated, so two rows with
                        // the same time give two labels, and both labels take the first matching
                        // row.
                        list.stream().forEach(t -> {
                            String upTime = t.getUpTime() + ":00";
                            t.setUpTime(upTime);
                        });
                        List<String> timeList = list.stream().map(SoilTemperatureHumidityVo::getUpTime).collect(Collectors.toList());
                        xData.addAll(timeList);
                    }
                    // Each label takes the first row whose upTime equals it. Every label was taken
                    // from the rows, so each one matches at least one row and every series ends up
                    // as long as xData. A null depth or temperature value throws at toString and
                    // is reported as DataException.
                    for (String str : xData) {
                        List<String> humidity20List = Lists.newArrayList();
                        List<String> humidity40List = Lists.newArrayList();
                        List<String> humidity60List = Lists.newArrayList();
                        List<String> humidity80List = Lists.newArrayList();
                        List<String> temperatureList = Lists.newArrayList();
                        humidity20List = list.stream().filter(t -> str.equals(t.getUpTime())).map(t -> t.getSoilWaterContent20().toString()).collect(Collectors.toList());
                        if (StringUtil.isNotEmpty(humidity20List)) {
                            yLeftData20.add(humidity20List.get(0));
                        }
                        humidity40List = list.stream().filter(t -> str.equals(t.getUpTime())).map(t -> t.getSoilWaterContent40().toString()).collect(Collectors.toList());
                        if (StringUtil.isNotEmpty(humidity40List)) {
                            yLeftData40.add(humidity40List.get(0));
                        }
                        humidity60List = list.stream().filter(t -> str.equals(t.getUpTime())).map(t -> t.getSoilWaterContent60().toString()).collect(Collectors.toList());
                        if (StringUtil.isNotEmpty(humidity60List)) {
                            yLeftData60.add(humidity60List.get(0));
                        }
                        humidity80List = list.stream().filter(t -> str.equals(t.getUpTime())).map(t -> t.getSoilWaterContent80().toString()).collect(Collectors.toList());
                        if (StringUtil.isNotEmpty(humidity80List)) {
                            yLeftData80.add(humidity80List.get(0));
                        }
                        temperatureList = list.stream().filter(t -> str.equals(t.getUpTime())).map(t -> t.getSoilTemp().toString()).collect(Collectors.toList());
                        if (StringUtil.isNotEmpty(temperatureList)) {
                            yRightData.add(temperatureList.get(0));
                        }
                    }
                }
            }
            // The same yRightData list instance is given to all four depth entries, so any change
            // to one entry's right data shows in all of them.
            SoilDetailChartDataVo data20Vo = new SoilDetailChartDataVo();
            data20Vo.setName("20cm");
            data20Vo.setLeftData(yLeftData20);
            data20Vo.setRightData(yRightData);
            yData.add(data20Vo);

            SoilDetailChartDataVo data40Vo = new SoilDetailChartDataVo();
            data40Vo.setName("40cm");
            data40Vo.setLeftData(yLeftData40);
            data40Vo.setRightData(yRightData);
            yData.add(data40Vo);

            SoilDetailChartDataVo data60Vo = new SoilDetailChartDataVo();
            data60Vo.setName("60cm");
            data60Vo.setLeftData(yLeftData60);
            data60Vo.setRightData(yRightData);
            yData.add(data60Vo);

            SoilDetailChartDataVo data80Vo = new SoilDetailChartDataVo();
            data80Vo.setName("80cm");
            data80Vo.setLeftData(yLeftData80);
            data80Vo.setRightData(yRightData);
            yData.add(data80Vo);

            /* 获取预警线 */
            SimpleDateFormat yearFt = new SimpleDateFormat("yyyy");
            SimpleDateFormat monthFt = new SimpleDateFormat("MM");
            SimpleDateFormat dayFt = new SimpleDateFormat("dd");

            // The start date is reduced to its day of the year by rebuilding a LocalDate from its
            // formatted fields; a start on the 10th day of the second month gives 41.
            int startYear = Integer.parseInt(yearFt.format(startDate));
            int startMonth = Integer.parseInt(monthFt.format(startDate));
            int startDay = Integer.parseInt(dayFt.format(startDate));
            LocalDate localStartDate = LocalDate.of(startYear, startMonth, startDay);
            int startDayOfYear = localStartDate.get(ChronoField.DAY_OF_YEAR);

            int endYear = Integer.parseInt(yearFt.format(endDate));
            int endMonth = Integer.parseInt(monthFt.format(endDate));
            int endDay = Integer.parseInt(dayFt.format(endDate));
            LocalDate localEndDate = LocalDate.of(endYear, endMonth, endDay);
            // The end is reduced the same way. The year is dropped, so the pair passed to the
            // mapper carries only positions within a year.
            int endDayOfYear = localEndDate.get(ChronoField.DAY_OF_YEAR);

            // Warning lines are fetched by day-of-year range and company, and each row pairs a day
            // of the year (doy) with a moisture threshold.
            List<SoilWaringLineVo> waringLineVoList = internetOfEverythingDpMapper.querySoilWaringLineList(startDayOfYear, endDayOfYear, companyId);
            List<String> waringLineData = Lists.newArrayList();
            for (String str : xData) {
                // Daily mode parses each label back with ft and keeps the threshold of the first
                // row whose doy equals that day. A day with no threshold row adds nothing, so
                // waringLineData can be shorter than xData.
                if (dateType == 1) {
                    Date date = ft.parse(str);
                    int year = Integer.parseInt(yearFt.format(date));
                    int month = Integer.parseInt(monthFt.format(date));
                    int day = Integer.parseInt(dayFt.format(date));
                    LocalDate localDate = LocalDate.of(year, month, day);
                    // 获取一年的第几天
                    int dayOfYear = localDate.get(ChronoField.DAY_OF_YEAR);
                    List<SoilWaringLineVo> filterList = waringLineVoList.stream().filter(t -> t.getDoy() == dayOfYear).collect(Collectors.toList());
                    if (StringUtil.isNotEmpty(filterList)) {
                        waringLineData.add(filterList.get(0).getSoilMoiWarningLine().toString());
                    }
                } else {
                    // Timed mode repeats the first threshold for every label, which draws a flat
                    // line; if no threshold rows exist, the series stays empty.
                    if (CollUtil.isNotEmpty(waringLineVoList)) {
                        waringLineData.add(waringLineVoList.get(0).getSoilMoiWarningLine().toString());
                    }
                }
            }
            chartVo.setWaringLineData(waringLineData);
            chartVo.setXData(xData);
            // This sets the legend again to the same list that was already set near the top, so
            // the result does not change.
            chartVo.setLegendData(legendData);
            chartVo.setYData(yData);

            return chartVo;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("万物互联-获取土壤温湿度接口查询失败！");
            throw new DataException("万物互联-获取土壤温湿度接口查询失败！");
        }
    }

    /**
     * Returns the first row of the weather-station query, converted by JsonUtil into a
     * WeatherStationDataVo. When the query returns no rows, a new empty object is returned rather
     * than null, and any exception becomes DataException.
     */
    @Override
    public WeatherStationDataVo queryWeatherStationInformation(Integer companyId) {
        try {
            WeatherStationDataVo dataVo = new WeatherStationDataVo();
            List<WeatherStationDataVo> list = internetOfEverythingDpMapper.queryWeatherStationInformation(companyId);
            if (StringUtil.isNotEmpty(list)) {
                dataVo = JsonUtil.getJsonToBean(list.get(0), WeatherStationDataVo.class);
            }
            return dataVo;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("万物互联-气象站实时数据接口查询失败！");
            throw new DataException("万物互联-气象站实时数据接口查询失败！");
        }
    }

    /**
     * Builds the irrigation-model chart from one model row whose five series are stored as
     * brace-wrapped comma lists. If no row exists, an empty object without a legend is returned,
     * because the legend is attached only at the end. Series are added in the order target,
     * irrigation, rain, drainage, percolation, which differs from the legend order, so they have
     * to be matched by name.
     */
    @Override
    public IrrigationModelDataVo queryIrrigationModel(Integer companyId) {
        try {
            IrrigationModelDataVo modelDataVo = new IrrigationModelDataVo();
            List<String> xData = Lists.newArrayList();
            List<String> legendData = Lists.newArrayList();
            List<IrrigationModelChartVo> yDatas = Lists.newArrayList();

            legendData.add("水位管理目标");
            legendData.add("降水");
            legendData.add("灌溉量");
            legendData.add("排水量");
            legendData.add("渗漏量");

            IrrigationModelVo dataVo = internetOfEverythingDpMapper.queryIrrigationModel(companyId);
            if (ObjectUtil.isNull(dataVo)) {
                return modelDataVo;
            }
            // 处理水位管理目标的值
            String[] waterTarget = dataVo.getWaterTarget().replace("{", "").replace("}", "").split(",");
            IrrigationModelChartVo waterTargetVo = new IrrigationModelChartVo();
            waterTargetVo.setName("水位管理目标");
            waterTargetVo.setYData(Arrays.asList(waterTarget));
            yDatas.add(waterTargetVo);

            // The number of x labels follows the water-target series alone; the other four series
            // are not checked against it and can be longer or shorter.
            Integer length = waterTarget.length;
            // 处理xData值
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // The stored Date is formatted and parsed again to get a LocalDate for stepping one
            // day at a time.
            String startDate = format.format(dataVo.getStartDate());
            LocalDate date = LocalDate.parse(startDate, DateTimeFormatter.ISO_DATE);
            DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            // plusDays runs before formatting, so the labels start the day after startDate: a
            // start day D with three values gives D+1, D+2 and D+3.
            for (int i = 0; i < length; i++) {
                date = date.plusDays(1);
                String dateStr = date.format(df);
                xData.add(dateStr);
            }
            // 处理灌溉量值
            String[] irrigation = dataVo.getIrrigation().replace("{", "").replace("}", "").split(",");
            IrrigationModelChartVo irrigationVo = new IrrigationModelChartVo();
            irrigationVo.setName("灌溉量");
            irrigationVo.setYData(Arrays.asList(irrigation));
            yDatas.add(irrigationVo);
            // 处理降水值
            String[] rain = dataVo.getRain().replace("{", "").replace("}", "").split(",");
            IrrigationModelChartVo rainVo = new IrrigationModelChartVo();
            rainVo.setName("降水");
            rainVo.setYData(Arrays.asList(rain));
            yDatas.add(rainVo);
            // 处理排水量值
            String[] drainage = dataVo.getDrainage().replace("{", "").replace("}", "").split(",");
            IrrigationModelChartVo drainageVo = new IrrigationModelChartVo();
            drainageVo.setName("排水量");
            drainageVo.setYData(Arrays.asList(drainage));
            yDatas.add(drainageVo);
            // 处理渗漏量值
            String[] percolation = dataVo.getPercolation().replace("{", "").replace("}", "").split(",");
            IrrigationModelChartVo percolationChartVo = new IrrigationModelChartVo();
            percolationChartVo.setName("渗漏量");
            percolationChartVo.setYData(Arrays.asList(percolation));
            yDatas.add(percolationChartVo);
            modelDataVo.setXData(xData);
            modelDataVo.setYDatas(yDatas);
            modelDataVo.setLegendData(legendData);
            return modelDataVo;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("万物互联-灌溉模型接口查询失败！");
            throw new DataException("万物互联-灌溉模型接口查询失败！");
        }
    }

    /**
     * Builds a monthly rainfall chart with one series per year from three years before now and a
     * final forecast series. The series rules depend on position in the legend. Entries before the
     * second-to-last one get every month's rain. The second-to-last entry gets only the months up
     * to the current month. The forecast entry gets "0" for each current-year month up to now and
     * the stored rain for later months. Unlike the try-wrapped methods above, errors here are not
     * converted.
     */
    @Override
    public InternetOfEverythingChartVo queryRainfall(Integer companyId) {
        // oldYear is the year three years before now as an integer, produced by DateUtils from the
        // current date.
        Integer oldYear = DateUtils.dateAddYearsToInteger(new Date(), -3, "yyyy");
        List<InternetOfEverythingRainfallVo> internetOfEverythingRainfallList = internetOfEverythingDpMapper.queryRainfall(oldYear, companyId);
        // The year labels are the distinct years in row order. The second-to-last legend entry is
        // the last of these, and it is treated as the current year, which holds only when the rows
        // are ordered by year and include the current year.
        List<String> yearList = internetOfEverythingRainfallList.stream().map(t -> String.valueOf(t.getYear())).collect(Collectors.toList()).stream().distinct().collect(Collectors.toList());
        // 获取当前年和月份
        String nowYear = DateUtils.getNowYearToString();
        Integer nowMonth = DateUtils.getNowMonth();
        String forecastYear = nowYear + "预测雨量";
        // The forecast label is the current year followed by a fixed suffix, and it is always the
        // last legend entry.
        yearList.add(forecastYear);
        // Month labels are the distinct months across all years in first-seen order, so rows for
        // months 1 to 12 give the labels 1月 to 12月.
        List<String> monthList = internetOfEverythingRainfallList.stream().map(t -> String.valueOf(t.getMonth()) + "月").collect(Collectors.toList()).stream().distinct().collect(Collectors.toList());
        InternetOfEverythingChartVo internetOfEverythingChartVo = new InternetOfEverythingChartVo();
        List<InternetOfEverythingChartYDataVo> internetOfEverythingRainfallYDataList = new ArrayList<>();
        for (int i = 0; i < yearList.size(); i++) {
            String year = yearList.get(i);
            InternetOfEverythingChartYDataVo internetOfEverythingChartYDataVo = new InternetOfEverythingChartYDataVo();
            internetOfEverythingChartYDataVo.setName(year);
            List<String> yData = new ArrayList<>();
            for (InternetOfEverythingRainfallVo internetOfEverythingRainfallVo : internetOfEverythingRainfallList) {
                // With the legend Y1, Y2, Y3, Y4 plus forecast (size 5), indexes 0 to 2 take every
                // month, index 3 takes months up to nowMonth, and index 4 is the forecast. With no
                // rows, only the forecast entry exists, and its series is empty.
                if (i < yearList.size() - 2) {
                    if (year.equals(String.valueOf(internetOfEverythingRainfallVo.getYear()))) {
                        yData.add(internetOfEverythingRainfallVo.getRain());
                    }
                }
                if (i == yearList.size() - 2) {
                    if (year.equals(String.valueOf(internetOfEverythingRainfallVo.getYear())) && internetOfEverythingRainfallVo.getMonth() <= nowMonth) {
                        yData.add(internetOfEverythingRainfallVo.getRain());
                    }
                }
                if (i == yearList.size() - 1) {
                    if (nowYear.equals(String.valueOf(internetOfEverythingRainfallVo.getYear())) && internetOfEverythingRainfallVo.getMonth() <= nowMonth) {
                        // Each past month of the current year adds a "0" placeholder, so with
                        // nowMonth 6 the forecast series starts with six zeros and continues with
                        // the stored rain of months 7 onward. This keeps month positions aligned
                        // when the current-year rows come in month order.
                        yData.add("0");
                    }
                    if (nowYear.equals(String.valueOf(internetOfEverythingRainfallVo.getYear())) && internetOfEverythingRainfallVo.getMonth() > nowMonth) {
                        yData.add(internetOfEverythingRainfallVo.getRain());
                    }
                }
            }
            internetOfEverythingChartYDataVo.setYData(yData);
            internetOfEverythingRainfallYDataList.add(internetOfEverythingChartYDataVo);
        }

        internetOfEverythingChartVo.setLegendData(yearList);
        internetOfEverythingChartVo.setXData(monthList);
        internetOfEverythingChartVo.setYDatas(internetOfEverythingRainfallYDataList);

        return internetOfEverythingChartVo;
    }

    /**
     * Parses the two times with Timestamp.valueOf, which needs the yyyy-[m]m-[d]d hh:mm:ss[.f...]
     * form and throws IllegalArgumentException otherwise; that exception is not caught here.
     * dateType 1 builds a daily chart, 2 an hourly chart, and any other value returns an empty
     * chart. A null dateType throws NullPointerException on unboxing.
     */
    @Override
    public InternetOfEverythingChartVo queryAtmosphere(String startTime, String endTime, Integer dateType, Integer humitureType, Integer companyId) {
        InternetOfEverythingChartVo internetOfEverythingChartVo = new InternetOfEverythingChartVo();
        Timestamp startTimestamp = Timestamp.valueOf(startTime);
        Timestamp endTimestamp = Timestamp.valueOf(endTime);
        List<InternetOfEverythingChartYDataVo> internetOfEverythingAtmosphereYDataList = new ArrayList<>();
        if (1 == dateType) {
            // 按日期统计
            setPolylineChartByDate(internetOfEverythingChartVo, internetOfEverythingAtmosphereYDataList, startTimestamp, endTimestamp, humitureType, companyId);
        }
        if (2 == dateType) {
            // 按时间统计
            setPolylineChartByTime(internetOfEverythingChartVo, internetOfEverythingAtmosphereYDataList, startTimestamp, endTimestamp, humitureType, companyId);
        }
        return internetOfEverythingChartVo;
    }

    // 分组折线图按日期
    private void setPolylineChartByDate(InternetOfEverythingChartVo internetOfEverythingChartVo, List<InternetOfEverythingChartYDataVo> internetOfEverythingAtmosphereYDataList, Timestamp startTimestamp, Timestamp endTimestamp, Integer humitureType, Integer companyId) {
        // 空气温度名称
        List<String> temperatureTypes = Arrays.asList("最高温度", "最低温度", "平均温度");
        // 空气湿度名称
        List<String> humidnessTypes = Arrays.asList("最高湿度", "最低湿度", "平均湿度");
        // 日期格式
        String datePattern = "MM/dd";
        // Each daily row carries the maximum, minimum and average for that day, and each row gives
        // one x label in MM/dd form. humitureType 1 names the three series as temperatures and 2
        // as humidities; any other value leaves the series and legend empty while the x labels are
        // still set.
        List<InternetOfEverythingAtmosphereVo> internetOfEverythingAtmosphereList = internetOfEverythingDpMapper.queryAtmosphereByDate(startTimestamp, endTimestamp, humitureType, companyId);
        List<String> dateList = internetOfEverythingAtmosphereList.stream().map(t -> DateUtils.dateToString(t.getDateTime(), datePattern)).collect(Collectors.toList());
        // 获取最大值
        List<String> maxDatas = internetOfEverythingAtmosphereList.stream().map(t -> t.getMaxData()).collect(Collectors.toList());
        // 获取最小值
        List<String> minDatas = internetOfEverythingAtmosphereList.stream().map(t -> t.getMinData()).collect(Collectors
                .toList());
        // 获取平均值
        List<String> avgDatas = internetOfEverythingAtmosphereList.stream().map(t -> t.getAvgData()).collect(Collectors
                .toList());
        if (1 == humitureType) {
            // The loop keeps the series in legend order, and each fixed name picks the matching
            // column list.
            for (String temperatureType : temperatureTypes) {
                InternetOfEverythingChartYDataVo internetOfEverythingAtmosphereYData = new InternetOfEverythingChartYDataVo();
                if ("最高温度".equals(temperatureType)) {
                    internetOfEverythingAtmosphereYData.setName("最高温度");
                    internetOfEverythingAtmosphereYData.setYData(maxDatas);
                }
                if ("最低温度".equals(temperatureType)) {
                    internetOfEverythingAtmosphereYData.setName("最低温度");
                    internetOfEverythingAtmosphereYData.setYData(minDatas);
                }
                if ("平均温度".equals(temperatureType)) {
                    internetOfEverythingAtmosphereYData.setName("平均温度");
                    internetOfEverythingAtmosphereYData.setYData(avgDatas);
                }
                internetOfEverythingAtmosphereYDataList.add(internetOfEverythingAtmosphereYData);
            }
            internetOfEverythingChartVo.setLegendData(temperatureTypes);
        }
        if (2 == humitureType) {
            for (String humidnessType : humidnessTypes) {
                InternetOfEverythingChartYDataVo internetOfEverythingAtmosphereYData = new InternetOfEverythingChartYDataVo();
                if ("最高湿度".equals(humidnessType)) {
                    internetOfEverythingAtmosphereYData.setName("最高湿度");
                    internetOfEverythingAtmosphereYData.setYData(maxDatas);
                }
                if ("最低湿度".equals(humidnessType)) {
                    internetOfEverythingAtmosphereYData.setName("最低湿度");
                    internetOfEverythingAtmosphereYData.setYData(minDatas);
                }
                if ("平均湿度".equals(humidnessType)) {
                    internetOfEverythingAtmosphereYData.setName("平均湿度");
                    internetOfEverythingAtmosphereYData.setYData(avgDatas);
                }
                internetOfEverythingAtmosphereYDataList.add(internetOfEverythingAtmosphereYData);
            }
            internetOfEverythingChartVo.setLegendData(humidnessTypes);
        }
        internetOfEverythingChartVo.setXData(dateList);
        internetOfEverythingChartVo.setYDatas(internetOfEverythingAtmosphereYDataList);
    }

    // 折线图按时间
    private void setPolylineChartByTime(InternetOfEverythingChartVo internetOfEverythingChartVo, List<InternetOfEverythingChartYDataVo> internetOfEverythingAtmosphereYDataList, Timestamp startTimestamp, Timestamp endTimestamp, Integer humitureType, Integer companyId) {
        List<String> temperatureTypes = Arrays.asList("当前时刻温度");
        List<String> humidnessTypes = Arrays.asList("当前时刻湿度");
        // 日期格式
        String timePattern = "HH:00";
        // Hourly labels use HH:00, so all readings in the same hour share one label. The
        // LinkedHashMap keeps the first value per label in row order: readings at 08:10 and 08:40
        // give the single label 08:00 with the 08:10 value. The labels carry no date, so the same
        // hour on different days of a multi-day range also merges into one point.
        List<InternetOfEverythingAtmosphereVo> internetOfEverythingAtmosphereList = internetOfEverythingDpMapper.queryAtmosphereByTime(startTimestamp, endTimestamp, humitureType, companyId);
        List<String> timeList = internetOfEverythingAtmosphereList.stream().map(t -> DateUtils.dateToString(t.getDateTime(), timePattern)).collect(Collectors.toList());
        List<String> defaultDatas = internetOfEverythingAtmosphereList.stream().map(t -> t.getDefaultData()).collect(Collectors.toList());
        // 去重处理，保留时间和默认值一一对应
        Map<String, String> timeTempMap = new LinkedHashMap<>();
        for (int i = 0; i < timeList.size(); i++) {
            String time = timeList.get(i);
            timeTempMap.putIfAbsent(time, defaultDatas.get(i));
        }
        // 将去重后的时间和默认值分别存入两个列表
        List<String> uniqueTimes = new ArrayList<>(timeTempMap.keySet());
        List<String> correspondingTemps = new ArrayList<>(timeTempMap.values());

        // Exactly one series is added. A humitureType other than 1 or 2 leaves its name and the
        // legend unset, but the data is still attached.
        InternetOfEverythingChartYDataVo internetOfEverythingAtmosphereYData = new InternetOfEverythingChartYDataVo();
        if (1 == humitureType) {
            internetOfEverythingAtmosphereYData.setName("当前时刻温度");
            internetOfEverythingChartVo.setLegendData(temperatureTypes);
        }
        if (2 == humitureType) {
            internetOfEverythingAtmosphereYData.setName("当前时刻湿度");
            internetOfEverythingChartVo.setLegendData(humidnessTypes);
        }
        internetOfEverythingAtmosphereYData.setYData(correspondingTemps);
        internetOfEverythingAtmosphereYDataList.add(internetOfEverythingAtmosphereYData);
        internetOfEverythingChartVo.setXData(uniqueTimes);
        internetOfEverythingChartVo.setYDatas(internetOfEverythingAtmosphereYDataList);
    }

    /**
     * Builds the crop evapotranspiration chart from the single row the mapper returns. A null row
     * gives an empty chart. The et list is stripped of braces and split into one unnamed series,
     * and no legend is set.
     */
    @Override
    public InternetOfEverythingChartVo queryCropEvapotranspiration(Integer companyId) {
        InternetOfEverythingChartVo internetOfEverythingChartVo = new InternetOfEverythingChartVo();
        List<InternetOfEverythingChartYDataVo> yDatas = new ArrayList<>();
        InternetOfEverythingChartYDataVo yData = new InternetOfEverythingChartYDataVo();
        InternetOfEverythingCropEvapotranspirationDto internetOfEverythingCropEvapotranspirationDto = internetOfEverythingDpMapper.queryCropEvapotranspiration(companyId);
        if (ObjectUtil.isNull(internetOfEverythingCropEvapotranspirationDto)) {
            return internetOfEverythingChartVo;
        }
        String[] ets = internetOfEverythingCropEvapotranspirationDto.getEt().replace("{", "").replace("}", "").split(",");
        Date startDate = internetOfEverythingCropEvapotranspirationDto.getStartDate();
        // The x axis always covers the days from startDate to 102 days later, as listed by
        // DateUtils.getAllDays, whatever the number of et values, so the two lengths are not tied
        // to each other.
        Date endDate = DateUtils.dateAddDays(startDate, 102);
        List<Date> dates = DateUtils.getAllDays(startDate, endDate);
        List<String> dateToStrings = dates.stream().map(t -> DateUtils.dateToString(t, "MM/dd")).collect(Collectors.toList());
        yData.setYData(Arrays.asList(ets));
        yDatas.add(yData);

        internetOfEverythingChartVo.setXData(dateToStrings);
        internetOfEverythingChartVo.setYDatas(yDatas);
        return internetOfEverythingChartVo;
    }

    /**
     * Builds the crop demand chart over growth stages. demandType 1 adds three named nutrient
     * series (N, P, K) with a legend, 2 adds one unnamed water series without a legend, and any
     * other value leaves only the x labels. A null row returns an empty chart, and a null
     * demandType throws on unboxing.
     */
    @Override
    public InternetOfEverythingChartVo queryCropDemand(Integer demandType, Integer companyId) {
        InternetOfEverythingChartVo internetOfEverythingChartVo = new InternetOfEverythingChartVo();
        InternetOfEverythingCropDemandDto internetOfEverythingCropDemandDto = internetOfEverythingDpMapper.queryCropDemand(companyId);
        if (ObjectUtil.isNull(internetOfEverythingCropDemandDto)) {
            return internetOfEverythingChartVo;
        }
        String[] nReqs = internetOfEverythingCropDemandDto.getNReq().replace("{", "").replace("}", "").split(",");
        String[] pReqs = internetOfEverythingCropDemandDto.getPReq().replace("{", "").replace("}", "").split(",");
        String[] kReqs = internetOfEverythingCropDemandDto.getKReq().replace("{", "").replace("}", "").split(",");
        String[] waterReqs = internetOfEverythingCropDemandDto.getWaterReq().replace("{", "").replace("}", "").split(",");

        // Stage names also have double quotes removed, so quoted list items show without their
        // quotes.
        String[] growthStages = internetOfEverythingCropDemandDto.getGrowthStage().replace("{", "").replace("}", "").replaceAll("\"", "").split(",");
        String[] growthStageDates = internetOfEverythingCropDemandDto.getGrowthStageDate().replace("{", "").replace("}", "").split(",");
        List<InternetOfEverythingChartYDataVo> yDatas = new ArrayList<>();
        List<String> xDatas = new ArrayList<>();

        for (int i = 0; i < growthStages.length; i++) {
            // 提取日期并取月份和日期部分
            String xData = growthStages[i] + "\n" + growthStageDates[i].substring(5).replace("-", "/");
            xDatas.add(xData);
        }

        if (demandType == 1) {
            List<String> legendDatas = Arrays.asList("氮", "磷", "钾");
            for (String s : legendDatas) {
                InternetOfEverythingChartYDataVo internetOfEverythingChartYDataVo = new InternetOfEverythingChartYDataVo();
                internetOfEverythingChartYDataVo.setName(s);
                if ("氮".equals(s)) {
                    internetOfEverythingChartYDataVo.setYData(Arrays.asList(nReqs));
                }
                if ("磷".equals(s)) {
                    internetOfEverythingChartYDataVo.setYData(Arrays.asList(pReqs));
                }
                if ("钾".equals(s)) {
                    internetOfEverythingChartYDataVo.setYData(Arrays.asList(kReqs));
                }
                yDatas.add(internetOfEverythingChartYDataVo);
            }
            internetOfEverythingChartVo.setLegendData(legendDatas);
        }
        if (demandType == 2) {
            InternetOfEverythingChartYDataVo internetOfEverythingChartYDataVo = new InternetOfEverythingChartYDataVo();
            internetOfEverythingChartYDataVo.setYData(Arrays.asList(waterReqs));
            yDatas.add(internetOfEverythingChartYDataVo);
        }
        internetOfEverythingChartVo.setXData(xDatas);
        internetOfEverythingChartVo.setYDatas(yDatas);
        return internetOfEverythingChartVo;
    }

    /**
     * Parses deviceTypeIds as a comma list of integers, or uses MAP_DEVICE_TYPES when it is blank.
     * It runs one facility query for all those types and groups the rows by device type. Only
     * tabType 1 builds a result, with one entry per requested type in the requested order; a
     * duplicate id gives a duplicate entry. Non-numeric ids, or ids with spaces next to commas,
     * throw NumberFormatException.
     */
    @Override
    public List<InternetOfEverythingMapVo> queryInternetOfEverythingMap(Integer tabType, Integer companyId, String deviceTypeIds) {
        List<InternetOfEverythingMapVo> internetOfEverythingMapVos = new ArrayList<>();
        List<Integer> typeIds = StringUtils.isBlank(deviceTypeIds) ? MAP_DEVICE_TYPES :
                Arrays.stream(deviceTypeIds.split(",")).map(Integer::parseInt).collect(Collectors.toList());
        List<InternetOfEverythingMapFacilityVo> internetOfEverythingMapFacilityPgs =
                internetOfEverythingDpMapper.queryEnvironmentalMonitoringFacilityPg(companyId, typeIds);
        // groupingBy throws NullPointerException for a row whose device type is null, since it
        // does not accept null keys.
        Map<Integer, List<InternetOfEverythingMapFacilityVo>> typeGroup = internetOfEverythingMapFacilityPgs.stream()
                .collect(Collectors.groupingBy(InternetOfEverythingMapFacilityVo::getDeviceType));
        if (tabType == 1) {
            for (Integer deviceType : typeIds) {
                List<InternetOfEverythingMapFacilityVo> facilityVo =
                        Optional.ofNullable(typeGroup.get(deviceType)).orElse(Collections.emptyList());
                String deviceName = DeviceTypeEnum.getNameByType(deviceType);
                addFacility(internetOfEverythingMapVos, facilityVo, deviceType, deviceName);
            }
        }
        return internetOfEverythingMapVos;
    }

    /**
     * 添加设备概览
     *
     * @param internetOfEverythingMapVos         返回参数
     * @param internetOfEverythingMapFacilityVos 设备数据
     * @param facility                           设备数据名称
     */
    private void addFacility(List<InternetOfEverythingMapVo> internetOfEverythingMapVos,
                             List<InternetOfEverythingMapFacilityVo> internetOfEverythingMapFacilityVos,
                             Integer type,
                             String facility) {
        // Quantity is taken from the size of the given list, so it always matches the facilities
        // attached.
        InternetOfEverythingMapVo internetOfEverything = new InternetOfEverythingMapVo();
        internetOfEverything.setFacility(facility);
        internetOfEverything.setQuantity(internetOfEverythingMapFacilityVos.size());
        internetOfEverything.setType(type);
        internetOfEverything.setInternetOfEverythingMapFacilitys(internetOfEverythingMapFacilityVos);
        internetOfEverythingMapVos.add(internetOfEverything);
    }

    @Override
    public InternetOfEverythingMapFacilityVo queryDeviceMessage(String deviceNameId, Integer deviceType, Integer companyId) {
        InternetOfEverythingMapFacilityVo internetOfEverythingMapFacilityVo = new InternetOfEverythingMapFacilityVo();
        // Same type set as the map default. Other types return a new empty object.
        if (MAP_DEVICE_TYPES.contains(deviceType)) {

            // The lookup uses only the id and company; deviceType serves only as the gate above
            // and is not passed to the mapper.
            internetOfEverythingMapFacilityVo = internetOfEverythingDpMapper.queryFacilityPgById(deviceNameId, companyId);

        }
        return internetOfEverythingMapFacilityVo;
    }

    /**
     * 万物互联-设备列表
     */
    @Override
    public PageListVO<DeviceVo> queryDeviceVoList(Integer currentPage, Integer pageSize, Integer companyId, Integer deviceType) {
        // Returns one page of devices plus pagination data, and any failure is logged and rethrown
        // as DataException. currentPage defaults to 1 and pageSize to 20. When deviceType is null,
        // pageSize is forced to 2, which overrides any size the caller passed.
        try {
            if (currentPage == null) {
                currentPage = 1;
            }
            if (pageSize == null) {
                pageSize = 20;
            }
            if (deviceType == null) {
                pageSize = 2;
            }
            // The zero-based row offset is (page - 1) * size, so page 3 with size 20 gives 40;
            // page 0 would give -20.
            Integer pageIndex = (currentPage - 1) * pageSize;
            PageListVO<DeviceVo> pageListVO = new PageListVO<>();
            PaginationVO pagination = new PaginationVO();
            List<DeviceVo> list = internetOfEverythingDpMapper.queryDeviceVoList(pageIndex, pageSize, companyId, deviceType);
            // The total comes from loading every matching row in a second query and taking the
            // list size.
            List<DeviceVo> totalList = internetOfEverythingDpMapper.queryDeviceVoListAll(companyId, deviceType);
            pagination.setCurrentPage(Long.valueOf(currentPage));
            pagination.setPageSize(Long.valueOf(pageSize));
            pagination.setTotal(totalList.size());
            pageListVO.setList(list);
            pageListVO.setPagination(pagination);
            return pageListVO;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("万物互联-获取土壤墒情仪接口查询失败！");
            throw new DataException("万物互联-获取土壤墒情仪接口查询失败！");
        }
    }

    /**
     * 万物互联-设备统计
     */
    @Override
    public DeviceCountSummaryVo countWlwDevice(Integer companyId) {
        // Names each per-type count row and adds its counts into a total row, and both are
        // returned together. Rows (5, 3, 2) and (4, 4, 0) for total, online and off give (9, 7,
        // 2). The additions unbox the counts, so a null count throws NullPointerException.
        List<DeviceCountVo> list = internetOfEverythingDpMapper.countWlwDevice(companyId);
        DeviceCountVo totalCountVo = new DeviceCountVo();
        // The counters start at 0 so that the first addition has a number to add to.
        totalCountVo.setTotal(0);
        totalCountVo.setOnline(0);
        totalCountVo.setOff(0);
        for (DeviceCountVo deviceCountVo : list) {
            // The device type is held as a string and converted with Integer.valueOf; a
            // non-numeric value throws NumberFormatException.
            String deviceName = DeviceTypeEnum.getNameByType(Integer.valueOf(deviceCountVo.getDeviceType()));
            deviceCountVo.setDeviceTypeName(deviceName);
            totalCountVo.setTotal(totalCountVo.getTotal() + deviceCountVo.getTotal());
            totalCountVo.setOnline(totalCountVo.getOnline() + deviceCountVo.getOnline());
            totalCountVo.setOff(totalCountVo.getOff() + deviceCountVo.getOff());
        }
        return new DeviceCountSummaryVo(totalCountVo, list);
    }

    /**
     * 获取土壤温湿度
     * @param companyId 公司id
     */
    @Override
    public SoilMoistureVO querySoilInfo(Integer companyId) {
        // Combines two queries: the first supplies the base object, and the second overwrites its
        // update time and water content. Nothing is caught, so a null from either query throws
        // NullPointerException to the caller.
        SoilMoistureVO soilMoistureVO = internetOfEverythingDpMapper.querySoilInfo(companyId);
        SoilMoistureVO moistureVO = internetOfEverythingDpMapper.queryWaterContent(companyId);
        soilMoistureVO.setUpdateTime(moistureVO.getUpdateTime());
        soilMoistureVO.setWaterContent(moistureVO.getWaterContent());
        return soilMoistureVO;
    }
}
