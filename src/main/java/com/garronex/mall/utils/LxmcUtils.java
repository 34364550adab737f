/*
 * Gathers static helpers used across the app: money and distance formatting, BigDecimal arithmetic
 * on doubles, date string comparison and formatting, clipboard copy, URL query editing, image
 * saving, and app state kept in App.prefser under fixed keys. Most stored models are plain get,
 * put and remove calls. The video location and the receive address instead clear each other, so
 * getVideoLat and getVideoLng can choose a coordinate source by which one is present. The
 * arithmetic helpers pass each double through Double.toString before building a BigDecimal.
 * QUESTION_MARK is the only field; all shared state lives in preferences.
 */
package com.garronex.mall.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.garronex.mall.app.App;
import com.garronex.mall.location.MyLocationManger;
import com.garronex.mall.ui.address.model.AddressModel;
import com.garronex.mall.ui.farm.model.LocalLocationItemModel;
import com.garronex.mall.ui.farm.model.LocalLocationModel;
import com.garronex.mall.ui.main.cabinet.model.CabinetModel;
import com.garronex.mall.ui.main.cabinet.model.LocationCityModel;
import com.garronex.mall.utils.Prefser.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LxmcUtils {
    /**
     * Marker checked by getUriParamValue; a URL must contain it past index zero before the
     * parameter regex runs.
     */
    private static final String QUESTION_MARK = "?";


    /**
     * Converts a string count of cents to yuan with two decimals. For example, "1234" gives
     * "12.34", and "1200" gives "12.00" or, with stripZeros, "12". ROUND_UNNECESSARY throws when a
     * digit below one cent would be lost, as for "12.5". That case, and null or unparseable input,
     * lands in the catch and returns the empty string.
     */
    public static String getUnitYuan(String cent, boolean stripZeros) {
        String result = "";
        try {
            BigDecimal v = new BigDecimal(cent);
            v = v.divide(new BigDecimal(100), 2, BigDecimal.ROUND_UNNECESSARY);
            result = stripZeros?v.stripTrailingZeros().toPlainString():v.toPlainString();
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Cuts the decimal text at the point and never rounds: 350.7 becomes "350米". From 2000 up the
     * value is shown in whole kilometres, so 2500.0 becomes "2.5" and then "2公里".
     */
    public static String getUnitDistance(double distance) {
        String distanceStr = distance + "";
        if (distance >= 2000) {
            distanceStr = (distance / 1000) + "";
            distanceStr = distanceStr.substring(0, distanceStr.indexOf(".")) + "公里";
        } else {
            distanceStr = distanceStr.substring(0, distanceStr.indexOf(".")) + "米";
        }

        return distanceStr;
    }

    /**
     * Cabinet state persists under "cabinet_info"; getCabinet returns null when nothing is stored,
     * and isVirtualCabinet reads the same key.
     */
    public static void saveCabinet(CabinetModel obj) {
        App.prefser.put("cabinet_info", obj);
    }

    public static CabinetModel getCabinet() {
        return App.prefser.get("cabinet_info", CabinetModel.class, null);
    }

    /**
     * 删除缓存柜子
     */
    public static void removeCabinet() {
        App.prefser.remove("cabinet_info");
    }

    public static void saveLocationCity(LocationCityModel obj) {
        App.prefser.put("key_location_city_info", obj);
    }

    public static LocationCityModel getLocationCity() {
        return App.prefser.get("key_location_city_info", LocationCityModel.class, null);
    }

    public static void removeLocationCity() {
        App.prefser.remove("key_location_city_info");
    }

    /**
     * Returns false when no cabinet is stored, and any non-zero isVirtual value counts as virtual;
     * each getCabinet call reads preferences again.
     */
    public static boolean isVirtualCabinet() {
        return null != getCabinet() && getCabinet().isVirtual() != 0;
    }


    /**
     * The default address under "key_address" is kept apart from the receive address under
     * "lyy_address", and no method here removes it.
     */
    public static AddressModel getDefaultAddress() {
        return App.prefser.get("key_address", AddressModel.class, null);
    }

    public static void saveDefaultAddress(AddressModel model) {
        App.prefser.put("key_address", model);
    }

    /**
     * @param originPrice 金额值
     * @return 三位一个逗号，两位小数的金额表示
     */
    public static String formatYuanThousands(String originPrice,boolean stripZeros) {
        // The defaults are returned for empty input and are also kept when parsing fails, since v
        // is overwritten only on success.
        String v = "0.00";
        if(stripZeros){
            v = "0";
        }

        if (TextUtils.isEmpty(originPrice)) {
            return v;
        }
        // Both patterns group by thousands. The first allows up to two decimals and drops trailing
        // zeros; the second always shows two, e.g. "1234567.5" gives "1,234,567.5" or
        // "1,234,567.50". Extra decimals use DecimalFormat's default half-even rounding, so
        // "0.125" gives "0.12".
        DecimalFormat df = stripZeros?new DecimalFormat(",###,###.##"):new DecimalFormat(",###,##0.00");
        try {
            v = df.format(new BigDecimal(originPrice));
        } catch (Exception e) {

        }

        return v;
    }

    /**
     * 把json字符串转换为list
     */
    public static ArrayList<String> formatList(String jsonStr) {
        Gson gson = new Gson();
        // The type taken from the anonymous TypeToken subclass tells Gson to build an ArrayList of
        // String elements.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * 实现文本复制功能
     */
    public static boolean copyText(Context context, String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "dealcode" is only the clip's label; the copied text is content.
        cmb.setPrimaryClip(ClipData.newPlainText("dealcode", content));
        // Success is confirmed by reading the first clip item back as text, so false means the
        // clipboard is empty or holds different text.
        if (!cmb.hasPrimaryClip()) {
            return false;
        }
        // 从剪贴板获取第一条文本数据并与复制内容比较
        return cmb.getPrimaryClip().getItemAt(0).coerceToText(context).toString().equals(content);
    }



    /**
     * 比较两个时间的大小
     */
    public static int dataStrCompare(String start, String end,String format) {
        // Returns 0 when both instants are equal, 1 when start is later and -1 when start is
        // earlier. A ParseException is printed and also yields -1, so an unparseable string looks
        // the same as an earlier time.
        SimpleDateFormat sd1 = new SimpleDateFormat(format);
        int i = -1;
        try {

            if (sd1.parse(start).getTime() == sd1.parse(end).getTime()) {
                i = 0;
            } else if (sd1.parse(start).getTime() > sd1.parse(end).getTime()) {
                i = 1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * 比较两个时间的大小
     */
    public static int dataStrCompare(String start, String end) {
        // Same result rules as the overload above with the pattern fixed to "yyyy-MM-dd HH:mm:ss";
        // a start one second after end gives 1.
        SimpleDateFormat sd1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int i = -1;
        try {

            if (sd1.parse(start).getTime() == sd1.parse(end).getTime()) {
                i = 0;
            } else if (sd1.parse(start).getTime() > sd1.parse(end).getTime()) {
                i = 1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return i;
    }



    /**
     * 按指定格式格式化时间戳
     */
    public static String dataToStr(long millis,String format) {
        // millis is epoch milliseconds, formatted in the device's default time zone and locale
        // because neither is set on the SimpleDateFormat.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(millis);
        return sdf.format(date);
    }

    /**
     * 提供（相对）精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double addDouble(double v1, double v2) {
        // Double.toString yields the shortest decimal that round-trips, so 0.1 + 0.2 is summed
        // exactly and returns 0.3 instead of 0.30000000000000004; the result is still converted
        // back to a double.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double subDouble(double v1, double v2) {
        // With the same conversion, 1.0 - 0.9 returns 0.1 rather than 0.09999999999999998.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // For example, 1.1 times 3 returns 3.3, where plain double multiplication gives
        // 3.3000000000000003.
        return b1.multiply(b2).doubleValue();
    }

    public static String mulFormat(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // The product goes through a double and string concatenation before formatting with
        // stripZeros, so 12.5 times 3 gives "37.5" and 1000 times 2.5 gives "2,500".
        return formatYuanThousands(b1.multiply(b2).doubleValue()+"",true);
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(double v1, double v2, int scale) {
        // A negative scale is rejected before dividing, and a zero divisor makes BigDecimal.divide
        // throw ArithmeticException; with HALF_UP, div(2, 3, 2) gives 0.67.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "Parameter error");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字去掉,不四舍五入
     */
    public static double divDown(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "Parameter error");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // ROUND_DOWN truncates toward zero, so divDown(2, 3, 2) gives 0.66 and divDown(-2, 3, 2)
        // gives -0.66.
        return b1.divide(b2, scale, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * 提供精确的小数位截断处理，不四舍五入。
     *
     * @param v     需要处理的数字
     * @param scale 小数点后保留几位
     * @return 截断后的结果
     */
    public static double double2str(double v, int scale) {
        BigDecimal b = new BigDecimal(Double.toString(v));
        // Truncates toward zero at the scale: 1.239 with scale 2 gives 1.23 and -1.239 gives
        // -1.23. A negative scale drops integer digits, so 1234 with -2 gives 1200.0.
        return b.setScale(scale, BigDecimal.ROUND_DOWN).doubleValue();
    }


    public static String getVersionName(Context context) {
        // This fallback is returned only when the package lookup throws; otherwise the manifest's
        // versionName is returned.
        String version = "1.0.0";
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


    public static String getImgType(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only the header is parsed, so no pixel memory is allocated. outMimeType stays null when
        // the file is missing or is not a decodable image.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        return opts.outMimeType;
    }


    /**
     * 保存Base64图片到相册
     *
     * @param base64Pic Base64图片
     */
    public static String saveBase64ToGallery(Context context, String base64Pic) {
        if (TextUtils.isEmpty(base64Pic)) {
            return null;
        }
        Bitmap bitmap = null;

        try {
            // Only the text after the first comma, in header,payload form, is decoded. Input
            // without a comma throws ArrayIndexOutOfBoundsException, which is caught and leads to
            // the null return below.
            byte[] decode = Base64.decode(base64Pic.split(",")[1], Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null here covers both bad Base64 and bytes that BitmapFactory cannot decode.
        if (bitmap == null) {
            return null;
        }

        // The target is the shared DCIM/Camera folder, which this method does not create; if it is
        // absent, createNewFile throws and null is returned.
        String PHOTO_DIR = Environment.getExternalStorageDirectory() + File.separator +
                Environment.DIRECTORY_DCIM + File.separator +
                "Camera" + File.separator;
        FileOutputStream outputStream = null;
        File file;
        try {
            // The name is the current epoch milliseconds plus ".jpg", and the bitmap is re-encoded
            // as JPEG at quality 90 whatever its source format was.
            file = new File(PHOTO_DIR, System.currentTimeMillis() + ".jpg");
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        } catch (Exception e) {
            e.getStackTrace();
            return null;
        } finally {
            // Closing in finally releases the stream on the error path too; a close failure is
            // only printed.
            if (outputStream != null) try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 保存图片后发送广播通知更新数据库
        // This broadcast asks the media scanner to index the file just written under DCIM/Camera,
        // which puts it in the gallery once.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        return file.getAbsolutePath();
    }

    public static String replace(String url, String key, String value) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            // Every key=value run is rewritten, with the value ending at the next '&'; e.g.
            // replace("p?page=1&size=2", "page", "3") gives "p?page=3&size=2". key is spliced into
            // a regex and value into a replacement string, so regex metacharacters in key and '$'
            // or '\' in value keep their special meaning.
            return url.replaceAll("(" + key + "=[^&]*)", key + "=" + value);
        } else {
            return url;
        }
    }

    /**
     * 获取url上携带的参数
     */
    public static String getUriParamValue(String url, String paramName) {
        // With no '?', or one at index 0, the empty string is returned, as it is for a parameter
        // that is not found.
        if(!TextUtils.isEmpty(url) && url.indexOf(QUESTION_MARK) > 0){
            // The name must start the parameter, so "token" does not match "xtoken=...".
            final Matcher m = Pattern.compile("[?&](" + paramName + "=([^&#]*))", Pattern.CASE_INSENSITIVE).matcher(url);
            if (m.find()) {
                // Group 2 is the value up to '&' or '#'. The name matches case-insensitively, so
                // "ID" finds "?id=a%20b" and yields "a b" after UTF-8 decoding.
                String value = m.group(2);
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                    // A malformed escape leaves the value as written.
                }
                return value;
            }
        }
        return "";
    }

    /**
     * Rebuilds the query with name=value first and every other parameter after it, dropping
     * earlier occurrences of name: "p?a=1&b=2" with b=9 gives "p?b=9&a=1". name and value are
     * appended unencoded while kept values are re-encoded; any exception returns url unchanged.
     */
    public static String addUrlParam(String url, String name, String value) {
        String result = url;
        try {
            final Uri uri = Uri.parse(url);
            if (uri == null) {
                return result;
            }

            final StringBuilder builder = new StringBuilder();
            builder.append(name).append("=").append(value);
            final Set<String> parameterNames = uri.getQueryParameterNames();
            for (String parameterName : parameterNames) {
                if (TextUtils.equals(parameterName, name)) {
                    continue;
                }

                builder.append("&");
                // getQueryParameter returns just the first value of a repeated name, so "a=1&a=2"
                // collapses to "a=1".
                builder.append(parameterName).append("=").append(Uri.encode(uri.getQueryParameter(parameterName)));
            }

            result = uri.buildUpon().clearQuery().encodedQuery(builder.toString()).build().toString();
        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * Same rebuild as addUrlParam without adding a pair; '&' goes only between kept pairs, and
     * parsing exceptions reach the caller.
     */
    public static String removeUrlParam(String url, String name) {
        final Uri uri = Uri.parse(url);
        if (uri == null) {
            return url;
        }

        final StringBuilder builder = new StringBuilder();
        final Set<String> parameterNames = uri.getQueryParameterNames();
        for (String parameterName : parameterNames) {
            if (TextUtils.equals(parameterName, name)) {
                continue;
            }

            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(parameterName).append("=").append(Uri.encode(uri.getQueryParameter(parameterName)));
        }

        return uri.buildUpon().clearQuery().encodedQuery(builder.toString()).build().toString();
    }
    /**
     * Copies through Java serialization, so the list and each element must be Serializable or
     * writeObject throws NotSerializableException. Mutable elements come back as new objects, and
     * the final cast is unchecked.
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);

        return (List<T>) in.readObject();
    }

    /**
     * The local location under "key_local" takes no part in the exchange between the video
     * location and the receive address below.
     */
    public static void saveLocal(LocalLocationModel obj) {
        App.prefser.put("key_local", obj);
    }

    public static LocalLocationModel getLocal() {
        return App.prefser.get("key_local", LocalLocationModel.class, null);
    }

    public static void removeLocal() {
        App.prefser.remove("key_local");
    }
    public static void saveVideoLocal(LocalLocationItemModel obj) {
        // Clearing the receive address first makes this video location the source for getVideoLat
        // and getVideoLng.
        removeAddressModel();
        App.prefser.put("key_video_local", obj);
    }
    public static LocalLocationItemModel getVideoLocal() {
        return App.prefser.get("key_video_local", LocalLocationItemModel.class, null);
    }

    public static void removeVideoLocal() {
        App.prefser.remove("key_video_local");
    }
    public static void saveReceiveAddress(AddressModel obj) {
        // Order matters. The video location is replaced with a POI built from this address, and
        // because saveVideoLocal clears "lyy_address", the address must be stored after that call.
        removeVideoLocal();
        PoiInfo poiInfo = new PoiInfo();
        poiInfo.setAddress(obj.getAddress());
        poiInfo.setName(obj.getAddressName());
        double lat = 0;
        double lng = 0;
        // A missing or unparseable coordinate stays at 0, so the POI can sit at 0, 0.
        try {
            lat = Double.valueOf(obj.getLat());
        }catch (Exception e){}
        try {
            lng= Double.valueOf(obj.getLng());
        }catch (Exception e){}

        poiInfo.setLocation(new LatLng(lat,lng));
        saveVideoLocal(new LocalLocationItemModel(false,poiInfo,""));

        App.prefser.put("lyy_address", obj);

    }

    public static AddressModel getReceiveAddress() {
        return App.prefser.get("lyy_address", AddressModel.class, null);
    }

    public static void removeAddressModel() {
        App.prefser.remove("lyy_address");
    }
    public static String getVideoLat() {
        // Prefers the stored receive address, then the device location when no video location
        // exists, and otherwise the video location's POI latitude. After saveReceiveAddress both
        // are stored and the address wins.
        if(getReceiveAddress() != null){
            return getReceiveAddress().getLat();
        }else if(getVideoLocal() == null){
            return MyLocationManger.INSTANCE.getLocalInfo().getLat();
        }else{
            return getVideoLocal().getPoi().getLocation().latitude+"";
        }
    }
    public static String getVideoLng() {
        // Same priority as getVideoLat, for longitude.
        if(getReceiveAddress() != null){
            return getReceiveAddress().getLng();
        }else if(getVideoLocal() == null){
            return MyLocationManger.INSTANCE.getLocalInfo().getLng();
        }else{
            return getVideoLocal().getPoi().getLocation().longitude+"";
        }
    }
    public static String getDir(Context context){
        String s;
        // From Android 10 the app-specific external files folder plus "Media" is used, which needs
        // no storage permission; earlier versions use shared DCIM/Camera. The path ends with a
        // separator, missing folders are created, and the mkdirs result is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            s = context.getExternalFilesDir("") + "" + File.separator +"Media"+ File.separator;
        } else {
            s = Environment.getExternalStorageDirectory() + "" + File.separator +
                    Environment.DIRECTORY_DCIM + File.separator +
                    "Camera" + File.separator;
        }
        File dir = new File(s);
        if(!dir.exists()){
            dir.mkdirs();
        }
        return s;
    }
}
