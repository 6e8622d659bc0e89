/*
 * Drives the dashboard endpoints under /dp/internetOfEverything/ over HTTP and checks their JSON
 * against rows this class inserts into the database for one company. The helper reading() writes a
 * station row whose four soil-moisture depths are w20, w20 + 1, w20 + 2 and w20 + 3. The helper
 * devices() writes three devices. With these, each test can work out its expected averages, maxima
 * and counts from a few inputs. Every insert and every request carries the company field, and
 * sql(), data() and ok() come from DashboardTest. The last test repeats each request seven times
 * to check that readings keep a single text form.
 */
package com.dranovia.dashboard;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * 大屏：万物互联
 */
class InternetOfEverythingTest extends DashboardTest {

    /**
     * Path prefix shared by every request in this class; each test appends an endpoint name and
     * its query string.
     */
    private static final String URL = "/dp/internetOfEverything/";
    /**
     * JUnit builds a fresh instance for each test method, so id() runs once per test. That value
     * becomes company_id in every inserted row and the companyId parameter of every request below.
     */
    private final int company = id();

    /**
     * Inserts one reading for this company. Salt is fixed at 0.3, and the 20, 40, 60 and 80 cm
     * moisture columns get w20, w20 + 1, w20 + 2 and w20 + 3, so w20 = 30 stores 30, 31, 32 and
     * 33. Air values are boxed so that type 2 soil rows can leave them null, while type 1 rows act
     * as weather stations.
     */
    private void reading(String device, String time, int type, Double temp, Double hum, double soilTemp, double w20) {
        sql("insert into t_hzt_weather_station_data(device_id, up_time, air_temp, air_humidity, salt_content, soil_temp,"
                + " soil_water_content_20, soil_water_content_40, soil_water_content_60, soil_water_content_80, device_type_id, company_id)"
                + " values (?, cast(? as timestamp), ?, ?, 0.3, ?, ?, ?, ?, ?, ?, ?)",
                device, time, temp, hum, soilTemp, w20, w20 + 1, w20 + 2, w20 + 3, type, company);
    }

    /** 设备：气象站 a、墒情仪 b（离线）与 c */
    private String devices() {
        // Each triple is suffix, device_type_id and online_flag: a is a type 1 station online, b
        // is a type 2 device offline and c is a type 2 device online, all at one point. The
        // returned prefix lets tests rebuild full ids such as prefix + "c".
        String p = "D" + company;
        for (Object[] d : new Object[][]{{"a", 1, 1}, {"b", 2, 0}, {"c", 2, 1}}) {
            sql("insert into t_hzt_wlw_device(device_id, company_id, device_type_id, lng, lat, device_name, online_flag) values (?, ?, ?, 120.5, 30.25, ?, ?)",
                    p + d[0], company, d[1], "设备" + d[0], d[2]);
        }
        return p;
    }

    /**
     * dateType 1 asks for one point per day and 2 for one point per reading, as the two tests
     * below show; the times go into the query string exactly as given.
     */
    private JSONObject soilDetail(String device, String from, String to, int dateType) {
        return data(URL + "querySoilDetail?startTime=" + from + "&endTime=" + to + "&dateType=" + dateType
                + "&deviceId=" + device + "&companyId=" + company);
    }

    /**
     * The two 03-01 readings average to 32.00 at 20 cm ((30 + 34) / 2) and 12.00 for soil
     * temperature ((10 + 14) / 2), while the 03-05 reading lies outside the range and is dropped.
     * Warning lines are keyed by day of year, and in 2024 March 1 and 2 are days 61 and 62 (31 +
     * 29 + 1), giving 25 and 26. Series 3 is the 80 cm depth, w20 + 3, so 33 and 37 average to
     * 35.00 and 40 becomes 43.00.
     */
    @Test
    void soilDetailByDayAveragesEachDayWithItsWarningLine() {
        String dev = "S" + company;
        reading(dev, "2024-03-01 08:00:00", 2, null, null, 10, 30);
        reading(dev, "2024-03-01 16:00:00", 2, null, null, 14, 34);
        reading(dev, "2024-03-02 08:00:00", 2, null, null, 12, 40);
        reading(dev, "2024-03-05 08:00:00", 2, null, null, 12, 40);
        sql("insert into t_hzt_soil_warning_line values (?, 61, 25), (?, 62, 26)", company, company);

        JSONObject chart = soilDetail(dev, "2024-03-01 00:00:00", "2024-03-02 23:59:59", 1);
        assertThat(chart.getJSONArray("xdata")).containsExactly("2024-03-01", "2024-03-02");
        assertThat(chart.getJSONArray("waringLineData")).containsExactly("25", "26");
        JSONObject d20 = chart.getJSONArray("ydata").getJSONObject(0);
        assertThat(d20.getJSONArray("leftData")).containsExactly("32.00", "40.00");
        assertThat(d20.getJSONArray("rightData")).containsExactly("12.00", "12.00");
        assertThat(chart.getJSONArray("ydata").getJSONObject(3).getJSONArray("leftData")).containsExactly("35.00", "43.00");
    }

    /**
     * Per-reading mode labels each point with the time alone and keeps raw values without two
     * decimals. 2024-12-31 is day 366 and 2025-01-01 is day 1, yet both points expect 20, the day
     * 1 line, not 30. The day 200 line matches neither date.
     */
    @Test
    void soilDetailByTimeAcrossNewYearUsesTheFirstWarningLine() {
        String dev = "S" + company;
        reading(dev, "2024-12-31 23:00:00", 2, null, null, 5, 30);
        reading(dev, "2025-01-01 01:00:00", 2, null, null, 4, 31);
        sql("insert into t_hzt_soil_warning_line values (?, 1, 20), (?, 366, 30), (?, 200, 99)", company, company, company);

        JSONObject chart = soilDetail(dev, "2024-12-31 00:00:00", "2025-01-01 23:00:00", 2);
        assertThat(chart.getJSONArray("xdata")).containsExactly("23:00:00", "01:00:00");
        assertThat(chart.getJSONArray("ydata").getJSONObject(0).getJSONArray("leftData")).containsExactly("30", "31");
        assertThat(chart.getJSONArray("waringLineData")).containsExactly("20", "20");
    }

    /**
     * Rows are company, year, month and rainfall. The row four years back is left out, so the
     * legend holds only last year, this year and this year's forecast, and the x axis is the union
     * of months with data: 1, 2 and 12. This year's series shows the December value 4 only when
     * the current month is December; otherwise that 4 appears in the forecast series after a 0
     * instead. Last year's series has two entries and none for December.
     */
    @Test
    void rainfallComparesYearsAndForecastsLaterMonths() {
        int y = LocalDate.now().getYear();
        int m = LocalDate.now().getMonthValue();
        for (Object[] r : new Object[][]{{y - 4, 1, 9}, {y - 1, 1, 1}, {y - 1, 2, 2}, {y, 1, 3}, {y, 12, 4}}) {
            sql("insert into t_hzt_rainfall values (?, ?, ?, ?)", company, r[0], r[1], r[2]);
        }
        JSONObject chart = data(URL + "queryRainfall?companyId=" + company);
        assertThat(chart.getJSONArray("legendData")).containsExactly(String.valueOf(y - 1), String.valueOf(y), y + "预测雨量");
        assertThat(chart.getJSONArray("xdata")).containsExactly("1月", "2月", "12月");
        JSONArray series = chart.getJSONArray("ydatas");
        assertThat(series.getJSONObject(0).getJSONArray("ydata")).containsExactly("1", "2");
        assertThat(series.getJSONObject(1).getJSONArray("ydata")).containsExactlyElementsOf(m == 12 ? List.of("3", "4") : List.of("3"));
        assertThat(series.getJSONObject(2).getJSONArray("ydata")).containsExactly("0", m == 12 ? "0" : "4");
    }

    /**
     * Only type 1 rows count, so the type 2 row with 99 never appears. With dateType=1 and
     * humitureType=1, series 0, 1 and 2 are the daily maximum, minimum and average temperature:
     * 05/01 has 20 and 28, giving 28, 20 and 24.00. With dateType=2 each reading becomes a point
     * labelled by its hour, so 08:10 shows as 08:00, and humitureType=2 switches to humidity: 60,
     * 50 and 55.
     */
    @Test
    void atmosphereByDateAndByTimeReadWeatherStationsOnly() {
        reading("A" + company, "2024-05-01 08:10:00", 1, 20.0, 60.0, 0, 0);
        reading("A" + company, "2024-05-01 14:20:00", 1, 28.0, 50.0, 0, 0);
        reading("A" + company, "2024-05-02 09:00:00", 1, 22.0, 55.0, 0, 0);
        reading("S" + company, "2024-05-01 10:00:00", 2, 99.0, 99.0, 0, 0);
        String range = "startTime=2024-05-01 00:00:00&endTime=2024-05-02 23:00:00&companyId=" + company;

        JSONObject byDate = data(URL + "queryAtmosphere?dateType=1&humitureType=1&" + range);
        assertThat(byDate.getJSONArray("xdata")).containsExactly("05/01", "05/02");
        JSONArray s = byDate.getJSONArray("ydatas");
        assertThat(s.getJSONObject(0).getJSONArray("ydata")).containsExactly("28", "22");
        assertThat(s.getJSONObject(1).getJSONArray("ydata")).containsExactly("20", "22");
        assertThat(s.getJSONObject(2).getJSONArray("ydata")).containsExactly("24.00", "22.00");

        JSONObject byTime = data(URL + "queryAtmosphere?dateType=2&humitureType=2&" + range);
        assertThat(byTime.getJSONArray("xdata")).containsExactly("08:00", "14:00", "09:00");
        assertThat(byTime.getJSONArray("ydatas").getJSONObject(0).getJSONArray("ydata")).containsExactly("60", "50", "55");
    }

    /**
     * Of the two rows, the one dated 2024-03-01 is used. Its values 1.5 and 2.5 fill the series,
     * while the axis still holds 103 labels starting at 03/01.
     */
    @Test
    void cropEvapotranspirationUsesTheLatestSeries() {
        sql("insert into t_hzt_crop_et values (?, '2024-01-01', '{9}'), (?, '2024-03-01', '{1.5,2.5}')", company, company);
        JSONObject chart = data(URL + "queryCropEvapotranspiration?companyId=" + company);
        assertThat(chart.getJSONArray("xdata")).hasSize(103).startsWith("03/01");
        assertThat(chart.getJSONArray("ydatas").getJSONObject(0).getJSONArray("ydata")).containsExactly("1.5", "2.5");
    }

    /**
     * The row holds stage names, stage dates and four numeric arrays. Each label joins a stage
     * with its MM/dd date using a newline. demandType=1 puts the third array {5,6} at series index
     * 2, and demandType=2 puts the fourth array {7,8} at series index 0.
     */
    @Test
    void cropDemandGivesNutrientsOrWater() {
        sql("insert into t_hzt_crop_demand values (?, '{分蘖期,拔节期}', '{2024-06-01,2024-07-15}', '{1,2}', '{3,4}', '{5,6}', '{7,8}')", company);
        JSONObject npk = data(URL + "queryCropDemand?demandType=1&companyId=" + company);
        assertThat(npk.getJSONArray("xdata")).containsExactly("分蘖期\n06/01", "拔节期\n07/15");
        assertThat(npk.getJSONArray("ydatas").getJSONObject(2).getJSONArray("ydata")).containsExactly("5", "6");
        JSONObject water = data(URL + "queryCropDemand?demandType=2&companyId=" + company);
        assertThat(water.getJSONArray("ydatas").getJSONObject(0).getJSONArray("ydata")).containsExactly("7", "8");
    }

    /**
     * The 09:00 reading is newer, so its air temperature 21.5 and its 20 cm moisture 32 are
     * returned, with salt at the 0.3 that reading() always writes.
     */
    @Test
    void weatherStationInformationIsTheLatestReading() {
        reading("A" + company, "2024-05-01 08:00:00", 1, 20.0, 60.0, 11, 31);
        reading("A" + company, "2024-05-01 09:00:00", 1, 21.5, 61.0, 12, 32);
        JSONObject info = data(URL + "queryWeatherStationInformation?companyId=" + company);
        assertThat(info.getString("upTime")).isEqualTo("2024-05-01 09:00:00");
        assertThat(info.getBigDecimal("airTemp")).isEqualByComparingTo("21.5");
        assertThat(info.getBigDecimal("soilWaterContent")).isEqualByComparingTo("32");
        assertThat(info.getBigDecimal("soilSalt")).isEqualByComparingTo("0.3");
    }

    /**
     * Of two rows for types 3 and 4, deviceType=4 must return m4, given directly as the data
     * field.
     */
    @Test
    void manualDataIsReadByDeviceType() {
        sql("insert into t_hzt_wlw_device_manual_data values (?, 3, 'm3'), (?, 4, 'm4')", company, company);
        assertThat(ok(URL + "getWlwDeviceManualDataByType?deviceType=4&companyId=" + company).getString("data")).isEqualTo("m4");
    }

    /**
     * Each row is two dates followed by five arrays, and only the 2024-06-01 row is used. Its
     * dates start the next day, one per array element, so two values give 06-02 and 06-03. Series
     * 0 is the first array, series 1 the third {5,6} and series 4 the fifth {9,10}.
     */
    @Test
    void irrigationModelUsesTheLatestPrediction() {
        sql("insert into t_hzt_irrigation_model values (?, '2024-05-01', '2024-05-01', '{0}', '{0}', '{0}', '{0}', '{0}'),"
                + " (?, '2024-06-01', '2024-06-01', '{1,2}', '{3,4}', '{5,6}', '{7,8}', '{9,10}')", company, company);
        JSONObject model = data(URL + "queryIrrigationModel?companyId=" + company);
        assertThat(model.getJSONArray("xdata")).containsExactly("2024-06-02", "2024-06-03");
        JSONArray s = model.getJSONArray("ydatas");
        assertThat(s.getJSONObject(0).getJSONArray("ydata")).containsExactly("1", "2");
        assertThat(s.getJSONObject(1).getJSONArray("ydata")).containsExactly("5", "6");
        assertThat(s.getJSONObject(4).getJSONArray("ydata")).containsExactly("9", "10");
    }

    /**
     * deviceTypeIds=2,1 sets the group order. The soil group comes first and counts both b and c,
     * whether online or not, and the station group's first entry is device a, with its longitude
     * as text.
     */
    @Test
    void mapGroupsDevicesByRequestedType() {
        String p = devices();
        JSONArray map = ok(URL + "queryInternetOfEverythingMap?tabType=1&deviceTypeIds=2,1&companyId=" + company).getJSONArray("data");
        assertThat(map.getJSONObject(0).getString("facility")).isEqualTo("土壤墒情仪");
        assertThat(map.getJSONObject(0).getInteger("quantity")).isEqualTo(2);
        JSONObject station = map.getJSONObject(1).getJSONArray("internetOfEverythingMapFacilitys").getJSONObject(0);
        assertThat(station.getString("deviceNameId")).isEqualTo(p + "a");
        assertThat(station.getString("lng")).isEqualTo("120.5");
    }

    @Test
    void deviceMessageIsFoundById() {
        String p = devices();
        JSONObject d = data(URL + "queryDeviceMessage?deviceNameId=" + p + "c&deviceType=2&companyId=" + company);
        assertThat(d.getString("deviceName")).isEqualTo("设备c");
        assertThat(d.getInteger("deviceType")).isEqualTo(2);
    }

    /**
     * Type 2 matches b and c, so total is 2. Page 2 with a page size of 1 holds c, which means b
     * is listed first.
     */
    @Test
    void deviceListIsPagedByType() {
        String p = devices();
        JSONObject page = data(URL + "queryDeviceVoList?currentPage=2&pageSize=1&deviceType=2&companyId=" + company);
        assertThat(page.getJSONObject("pagination").getInteger("total")).isEqualTo(2);
        assertThat(page.getJSONArray("list")).hasSize(1);
        assertThat(page.getJSONArray("list").getJSONObject(0).getString("deviceId")).isEqualTo(p + "c");
    }

    /**
     * Across a, b and c there are 3 devices: 2 online (a and c) and 1 offline (b). List entry 1 is
     * the soil type, where c is online and b is offline.
     */
    @Test
    void deviceCountSumsOnlineAndOfflinePerType() {
        devices();
        JSONObject sum = data(URL + "countWlwDevice?companyId=" + company);
        assertThat(sum.getJSONObject("total").getInnerMap()).containsEntry("total", 3).containsEntry("online", 2).containsEntry("off", 1);
        JSONObject soil = sum.getJSONArray("list").getJSONObject(1);
        assertThat(soil.getString("deviceTypeName")).isEqualTo("土壤墒情仪");
        assertThat(soil.getInnerMap()).containsEntry("total", 2).containsEntry("online", 1).containsEntry("off", 1);
    }

    /**
     * Only each device's newest row counts: S at 05-02 with 20..23 and T at 05-01 with 30..33, so
     * S's older value of 10 is ignored. updateTime is the newer of the two rows. waterContent
     * averages the 20 cm values, (20 + 30) / 2 = 25.00, and avgHumidity averages all eight depth
     * values, 212 / 8 = 26.50. The maximum and minimum are 33 and 20.
     */
    @Test
    void soilInfoUsesEachSoilDevicesLatestReading() {
        reading("S" + company, "2024-05-01 08:00:00", 2, null, null, 10, 10);
        reading("S" + company, "2024-05-02 08:00:00", 2, null, null, 10, 20);
        reading("T" + company, "2024-05-01 09:00:00", 2, null, null, 10, 30);
        JSONObject info = data(URL + "querySoilInfo?companyId=" + company);
        assertThat(info.getString("updateTime")).isEqualTo("2024-05-02 08:00:00");
        assertThat(info.getString("waterContent")).isEqualTo("25.00");
        assertThat(info.getString("avgHumidity")).isEqualTo("26.50");
        assertThat(info.getString("maxHumidity")).isEqualTo("33");
        assertThat(info.getString("minHumidity")).isEqualTo("20");
    }

    /**
     * With no readings for the company, both fields must come back as null.
     */
    @Test
    void soilInfoWithoutReadingsIsEmpty() {
        assertThat(data(URL + "querySoilInfo?companyId=" + company).getInnerMap()).containsEntry("maxHumidity", null)
                .containsEntry("waterContent", null);
    }

    /** 同一语句在连接上执行 5 次后驱动改用二进制传输，读数的写法不得随之改变 */
    @Test
    void readingsKeepTheirFormatWhenAStatementRunsAgain() {
        // One station reading and one soil reading feed five endpoints, covering per-date and
        // per-time atmosphere, soil info, station info and per-reading soil detail.
        String dev = "S" + company;
        reading("A" + company, "2024-05-01 08:10:00", 1, 28.0, 50.0, 11, 30);
        reading(dev, "2024-05-01 09:00:00", 2, null, null, 12, 31);
        String range = "startTime=2024-05-01 00:00:00&endTime=2024-05-01 23:00:00&companyId=" + company;
        for (String url : new String[]{"queryAtmosphere?dateType=1&humitureType=1&" + range, "queryAtmosphere?dateType=2&humitureType=1&" + range,
                "querySoilInfo?companyId=" + company, "queryWeatherStationInformation?companyId=" + company,
                "querySoilDetail?dateType=2&deviceId=" + dev + "&" + range}) {
            Set<String> answers = new HashSet<>();
            // Seven calls take each endpoint past the fifth run that the comment above mentions,
            // and the set keeps only distinct answers, so a size of 1 means every call answered
            // alike.
            for (int i = 0; i < 7; i++) {
                answers.add(data(URL + url).toJSONString());
            }
            assertThat(answers).as(url).hasSize(1);
            // The pattern rejects a digit followed by .0 and then a non-digit, so a whole value
            // such as 28 written as 28.0 fails.
            assertThat(answers.iterator().next()).as(url).doesNotContainPattern("\\d\\.0\\D");
        }
    }
}
