/*
 * Wraps the app's server API as one Java method per call: each public method builds an EasyHttp
 * POST to a relative path, fills it from its arguments and from values kept in SPUtils (UserId,
 * Token, Type, Guid), and starts it without waiting for the reply. Every request's onError goes to
 * getFailed and its onSuccess to getSuccess. getSuccess reads the JSON body's Code and routes the
 * reply to the caller's MCallback as onSuccess, onError or onFailed. Many calls add a Cookie
 * header made from the stored Token, and list calls send a page number with a fixed limit of 10.
 * Stored values are read when a request is built, so they must be saved before any method that
 * sends them is called.
 */
package com.example.rentinghouse.config;

import android.util.ArrayMap;

import com.example.rentinghouse.common.BaseModule;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.utils.SPUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All methods share one shape: build the request, call execute with a SimpleCallBack<String>, and
 * hand the outcome to getSuccess or getFailed, which this class overrides at the end. Apart from
 * what BaseModule provides, the class holds no state of its own. Every piece of per-user data
 * comes from SPUtils at call time, so a login that stores a new Token or UserId affects every
 * later request without touching this object.
 */
public class LModule extends BaseModule{

    /**
     * Unlike the other calls here, registration sends its four fields as a JSON body rather than
     * as request parameters. A server handler that reads one format will not see values sent in
     * the other, so changing this method to use params would change what the server receives. No
     * Cookie header is added, and no stored value is read.
     */
    public void getRegisterUser(String Phone, String PassWord, String InvitationCode, String VerificationCode, MCallback callback) {
        // The map exists only to feed the JSONObject constructor below. Its keys become the JSON
        // field names, so their exact spelling, such as "PassWord" with a capital W, is what the
        // server sees.
        Map<String, Object> params = new ArrayMap<>();
        params.put("Phone", Phone);
        params.put("PassWord", PassWord);
        params.put("InvitationCode", InvitationCode);
        params.put("VerificationCode", VerificationCode);
        // String.valueOf(new JSONObject(params)) calls JSONObject.toString, which yields compact
        // JSON. For example, Phone "123" and PassWord "p" give a body with "Phone":"123" and
        // "PassWord":"p" among its four fields.
        EasyHttp.post("/api/Login/RegisterUser")
                .upJson(String.valueOf(new JSONObject(params)))
                .execute(new SimpleCallBack<String>() {
                    // Transport-level failures reported by EasyHttp end up here, and getFailed
                    // passes the ApiException to the callback's onFailed unchanged.
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    // A reply that reached the app arrives as the raw body string. getSuccess then
                    // decides from its Code field whether the caller sees onSuccess or onError.
                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Sends Account and Password as request parameters, with no Cookie header. This means it works
     * before any Token has been stored. The reply body goes to getSuccess untouched. Any token or
     * user id inside that reply must be saved to SPUtils by the caller, because every
     * authenticated method below reads them from there.
     */
    public void PostLogin(String Account, String Password, MCallback callback){
        // The path is relative. EasyHttp resolves it against whatever base URL the library was set
        // up with, so every endpoint in this class depends on that shared setting.
        EasyHttp.post("/api/Login/PostLogin")
                .params("Account",Account)
                .params("Password",Password)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Sends Type "1" with Phone, PassWord and VerificationCode, and includes no UserId. The Cookie
     * header is still added from whatever Token is currently stored. The five-argument overload
     * below hits the same path but sends Type "2" and the stored UserId, so a caller picks the
     * variant by which overload it calls.
     */
    public void UpdatePwd(String Phone, String PassWord, String VerificationCode, MCallback callback){
        EasyHttp.post("/api/Login/UpdatePwd")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("Type","1")
                .params("Phone",Phone)
                .params("PassWord",PassWord)
                .params("VerificationCode",VerificationCode)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }
    /**
     * Same path and fields as the overload above, plus UserId read from SPUtils. The Type
     * parameter sent on the wire is always the literal "2", so the value the server sees does not
     * come from the caller here.
     */
    public void UpdatePwd(String Phone, String PassWord, String VerificationCode, String Type, MCallback callback){
        EasyHttp.post("/api/Login/UpdatePwd")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("UserId",SPUtils.getInstance().getString("UserId"))
                .params("Type","2")
                .params("Phone",Phone)
                .params("PassWord",PassWord)
                .params("VerificationCode",VerificationCode)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Sends Account and Code as parameters, without a Cookie header or any stored value. It can
     * run before login, just like PostLogin, and its reply is handled the same way.
     */
    public void PostLoginCode(String Account, String Code, MCallback callback){
        EasyHttp.post("/api/Login/PostLoginCode")
                .params("Account",Account)
                .params("Code",Code)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Posts with no parameters and no Cookie header, so the reply depends only on the server. This
     * is one of the few calls that carries nothing from SPUtils.
     */
    public void PostRontation(MCallback callback){
        EasyHttp.post("/api/Home/PostRontation")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }
    /**
     * Paged query with fixed isAsc "false", limit "10" and an empty key. Distance, Type and page
     * come from the caller, and UserId is read from storage. No Cookie header is sent even though
     * UserId is.
     */
    public void HouseLat(String UserLongitude, String UserLatitude, String Distance, String Type, String page, MCallback callback){
        EasyHttp.post("/api/Home/HouseLat")
                .params("isAsc","false")
                .params("UserLongitude",UserLongitude+"")
                .params("UserLatitude",UserLatitude+"")
                .params("UserId",SPUtils.getInstance().getString("UserId"))
                .params("Distance",Distance)
                .params("Type",Type)
                .params("page",page)
                .params("limit","10")
                .params("key","")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Posts a caller-built JSON string as the body, unchanged and without a Cookie header. The
     * caller is responsible for the JSON's shape. PostHouseAdd below sends JSON the same way but
     * adds the Cookie.
     */
    public void PostHouse(String json, MCallback callback){
        EasyHttp.post("/api/Home/PostHouse")
                .upJson(json)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Targets the same /api/Home/PostHouseDtil path as PostHouseDtil, with the same five
     * parameters, but adds no Cookie header. The two methods differ only in whether the stored
     * Token travels with the request. Every value sent here comes from the arguments, including
     * UserId, rather than from storage.
     */
    public void PostHouseBrief(String UserId, String Id, String Type, String UserLongitude, String UserLatitude, MCallback callback){
        EasyHttp.post("/api/Home/PostHouseDtil")
                .params("UserLongitude",UserLongitude)
                .params("UserLatitude",UserLatitude)
                .params("UserId",UserId)
                .params("Id",Id)
                .params("Type",Type)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Same request as PostHouseBrief plus the ".ASPXAUTH" Cookie built from the stored Token. The
     * server therefore receives the session cookie in addition to the caller-supplied UserId.
     */
    public void PostHouseDtil(String UserId, String Id, String Type, String UserLongitude, String UserLatitude, MCallback callback){
        EasyHttp.post("/api/Home/PostHouseDtil")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("UserLongitude",UserLongitude)
                .params("UserLatitude",UserLatitude)
                .params("UserId",UserId)
                .params("Id",Id)
                .params("Type",Type)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Sends ten caller values as parameters, plus the stored UserId under the name PartnerID.
     * TypeString goes out under the name Type. Nothing is validated here, so empty or null
     * arguments reach the request builder as given.
     */
    public void PostLandlordData(String PositivePath, String SidePath, String CompoundName, String Address, String HouseDocumentType, String PropertyNumber, String PropertyOwnerType, String PropertyOwnerName, String PropertyOwnerIdNumber, String TypeString, MCallback callback){
        EasyHttp.post("/api/House/PostLandlordData")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("PartnerID",SPUtils.getInstance().getString("UserId"))
                .params("Type",TypeString)
                .params("PositivePath",PositivePath)
                .params("SidePath",SidePath)
                .params("CompoundName",CompoundName)
                .params("Address",Address)
                .params("HouseDocumentType",HouseDocumentType)
                .params("PropertyNumber",PropertyNumber)
                .params("PropertyOwnerType",PropertyOwnerType)
                .params("PropertyOwnerName",PropertyOwnerName)
                .params("PropertyOwnerIdNumber",PropertyOwnerIdNumber)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Sends the stored UserId under the key "ParnterId", spelled exactly as written. The server
     * must accept that spelling, so the key cannot be altered on this side alone. Name, IdNumber
     * and three image paths come from the caller.
     */
    public void PostDirector(String Name, String IdNumber, String PositivePath, String SidePath, String HandPath, MCallback callback){
        EasyHttp.post("/api/House/PostDirector")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("ParnterId",SPUtils.getInstance().getString("UserId"))
                .params("Name",Name)
                .params("IdNumber",IdNumber)
                .params("PositivePath",PositivePath)
                .params("SidePath",SidePath)
                .params("HandPath",HandPath)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Uses /api/Staff/PostDirector, a different controller path from PostDirector's
     * /api/House/PostDirector. The search text comes from the caller as Key with a capital K,
     * where other list calls send an empty lower-case key. Like the other lists, it fixes limit at
     * "10" and isAsc at "false".
     */
    public void PostDirectorS(String page, String Key, MCallback callback){
        EasyHttp.post("/api/Staff/PostDirector")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("Key",Key)
                .params("isAsc","false")
                .params("page",page)
                .params("limit","10")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Needs no arguments beyond the callback. The stored UserId goes out under the name Id
     * together with the Cookie. If SPUtils holds no UserId yet, the request is sent with whatever
     * getString returns for a missing key.
     */
    public void PostMyInfo(MCallback callback) {
        EasyHttp.post("/api/My/PostMyInfo")
                .params("Id",SPUtils.getInstance().getString("UserId"))
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Records a collection entry for the stored UserId, sent as PartnerID. The entry is identified
     * by the caller's SourceID and SourceType. Calling it twice with the same pair sends two
     * identical requests; any handling of duplicates is left to the server.
     */
    public void PostCollectionAdd(String SourceID,String SourceType,MCallback callback) {
        EasyHttp.post("/api/My/PostCollectionAdd")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("PartnerID",SPUtils.getInstance().getString("UserId"))
                .params("SourceType",SourceType)
                .params("SourceID",SourceID)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Sends two ID-card image references, a name and a number, plus the stored UserId as PartnerID
     * and the Cookie. The keys are spelled "IdCardJust" and "IdCardback" as the server expects
     * them.
     */
    public void PostCertificationAdd(String IdCardJust,String IdCardback, String PartnerName, String IdCardNum, MCallback callback){
        EasyHttp.post("/api/My/PostCertificationAdd")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("PartnerID",SPUtils.getInstance().getString("UserId"))
                .params("IdCardJust",IdCardJust)
                .params("IdCardback",IdCardback)
                .params("PartnerName",PartnerName)
                .params("IdCardNum",IdCardNum)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }
    /**
     * Removes one collection entry by the caller's Id. The stored UserId is also sent as
     * PartnerID, so the server receives both the entry and its owner.
     */
    public void PostColDel(String Id,MCallback callback){
        EasyHttp.post("/api/My/PostColDel")
                .params("Id",Id)
                .params("PartnerID",SPUtils.getInstance().getString("UserId"))
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }
    /**
     * Pages the stored user's collection, sending UserId (not PartnerID as the add and delete
     * calls do) with limit "10", isAsc "false" and an empty key. The page string is passed through
     * without being parsed, so a value like "1" is sent exactly as given.
     */
    public void PostCollectionLoad(String page, MCallback callback) {
        EasyHttp.post("/api/My/PostCollectionLoad")
                .params("isAsc","false")
                .params("page",page)
                .params("limit","10")
                .params("key","")
                .params("UserId",SPUtils.getInstance().getString("UserId"))
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }
    /**
     * Takes no arguments. The whole collection is addressed only by the stored UserId, which is
     * sent under the name Id, the same key PostColDel uses for a single entry's id.
     */
    public void PostColDelAll(MCallback callback) {
        EasyHttp.post("/api/My/PostColDelAll")
                .params("Id",SPUtils.getInstance().getString("UserId"))
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }
    /**
     * Sends the stored Guid as Guidstr without a Cookie header, so it can run when no Token is
     * stored. The reply goes through getSuccess like every other call. Storing any returned token
     * is up to the caller.
     */
    public void PostToken(MCallback callback) {
        EasyHttp.post("/api/Login/PostToken")
                .params("Guidstr",SPUtils.getInstance().getString("Guid"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Creates an appointment for the stored UserId, sent as PartnerID. Day, start time and remark
     * are passed as plain strings, and no date formatting happens here. Whatever text the caller
     * supplies, for example "2" or a formatted day, goes to the server unchanged.
     */
    public void PostAppointAdd(String PartnerName, String SourceType, String SourceID, String AppointmentDay, String Remark, String StartTime, MCallback callback) {
        EasyHttp.post("/api/My/PostAppointAdd")
                .params("PartnerID",SPUtils.getInstance().getString("UserId"))
                .params("PartnerName",PartnerName)
                .params("SourceType",SourceType)
                .params("SourceID",SourceID)
                .params("AppointmentDay",AppointmentDay)
                .params("Remark",Remark)
                .params("StartTime",StartTime)
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Paged appointment list filtered by the caller's Type and State. It also sends the stored
     * UserId, limit "10", isAsc "false" and an empty key.
     */
    public void PostAppointPage(String Type, String page, String State, MCallback callback) {
        EasyHttp.post("/api/My/PostAppointPage")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("UserId",SPUtils.getInstance().getString("UserId"))
                .params("isAsc","false")
                .params("Type",Type)
                .params("State",State)
                .params("page",page)
                .params("limit","10")
                .params("key","")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Deletes by the caller's Id alone. Unlike PostAppoint, it sends no UserId, so only the Cookie
     * links the request to the current user.
     */
    public void PostAppointDel(String Id, MCallback callback) {
        EasyHttp.post("/api/My/PostAppointDel")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("Id",Id)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }
    /**
     * Sends the caller's Id together with the stored UserId and Cookie to /api/My/PostAppoint.
     */
    public void PostAppoint(String Id, MCallback callback) {
        EasyHttp.post("/api/My/PostAppoint")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("UserId",SPUtils.getInstance().getString("UserId"))
                .params("Id",Id)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Adds a history record for the stored UserId, sent as PartnerID. State is fixed at "1" for
     * every record this method creates, so a caller cannot choose another state through it.
     */
    public void PostHistoryAdd(String SourceType, String SourceID, MCallback callback) {
        EasyHttp.post("/api/My/PostHistoryAdd")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("PartnerID",SPUtils.getInstance().getString("UserId"))
                .params("SourceType",SourceType)
                .params("SourceID",SourceID)
                .params("State","1")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Pages the stored user's history with limit "10". As in the other list calls, isAsc "false"
     * and an empty key are sent on every page.
     */
    public void PostHistoryLoad(String page, MCallback callback) {
        EasyHttp.post("/api/My/PostHistoryLoad")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("UserId",SPUtils.getInstance().getString("UserId"))
                .params("page",page)
                .params("limit","10")
                .params("isAsc","false")
                .params("key","")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }
    /**
     * Clears history by sending only the stored UserId under Id. Like PostColDelAll, it takes no
     * argument that narrows the deletion.
     */
    public void PostHistoryDelAll(MCallback callback) {
        EasyHttp.post("/api/My/PostHistoryDelAll")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("Id",SPUtils.getInstance().getString("UserId"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }
    /**
     * Creates an order with the stored UserId sent as PayID. The ten amounts, dates, paths and ids
     * are passed through as strings without any arithmetic or checks. For example, any relation
     * the server expects between Amount, Costs, Deposit and PayTotalPrice is not computed or
     * enforced here.
     */
    public void PostOrderAdd(String Amount, String PayType, String LeaveTime, String SingPath, String AgreementSignId, String SourceType, String SourceID, String PayTotalPrice, String Costs, String Deposit, MCallback callback) {
        EasyHttp.post("/api/My/PostOrderAdd")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("PayID",SPUtils.getInstance().getString("UserId"))
                .params("Amount",Amount)
                .params("PayType",PayType)
                .params("Costs",Costs)
                .params("Deposit",Deposit)
                .params("LeaveTime",LeaveTime)
                .params("SingPath",SingPath)
                .params("AgreementSignId",AgreementSignId)
                .params("SourceType",SourceType)
                .params("SourceID",SourceID)
                .params("PayTotalPrice",PayTotalPrice)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Sends PayType, SingPath and OrderId with the stored UserId as PayID to the /api/My path.
     * OrderRelaunchOrder further down uses the /api/Orders path instead and sends its order id as
     * RARId.
     */
    public void PostRelaunchOrder(String PayType,String SingPath,String OrderId, MCallback callback) {
        EasyHttp.post("/api/My/PostRelaunchOrder")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("PayID",SPUtils.getInstance().getString("UserId"))
                .params("PayType",PayType)
                .params("SingPath",SingPath)
                .params("OrderId",OrderId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Sends only PayType and Amount with the stored UserId as PayID and the Cookie. It carries no
     * source or order id.
     */
    public void PostLandOrderAdd(String PayType,String Amount, MCallback callback) {
        EasyHttp.post("/api/My/PostLandOrderAdd")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("PayID",SPUtils.getInstance().getString("UserId"))
                .params("PayType",PayType)
                .params("Amount",Amount)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Paged order list filtered by the caller's State, for the stored UserId. The path is spelled
     * "PostOrederLoad" and must match the server exactly as written.
     */
    public void PostOrederLoad(String page, String State, MCallback callback) {
        EasyHttp.post("/api/My/PostOrederLoad")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("UserId",SPUtils.getInstance().getString("UserId"))
                .params("page",page)
                .params("State",State)
                .params("limit","10")
                .params("isAsc","false")
                .params("key","")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Paged list on /api/Orders/PostDirOrder. The stored UserId goes out under Id rather than
     * UserId, and State and page come from the caller.
     */
    public void PostDirOrder(String page, String State, MCallback callback) {
        EasyHttp.post("/api/Orders/PostDirOrder")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("Id",SPUtils.getInstance().getString("UserId"))
                .params("State",State)
                .params("page",page)
                .params("limit","10")
                .params("isAsc","false")
                .params("key","")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Deletes the order with the caller's Id. The stored UserId is also sent, so the server
     * receives both the order and the user.
     */
    public void PostOrderDel(String Id, MCallback callback) {
        EasyHttp.post("/api/My/PostOrderDel")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("UserId",SPUtils.getInstance().getString("UserId"))
                .params("Id",Id)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Pages messages for the stored UserId with the usual fixed limit "10", isAsc "false" and
     * empty key.
     */
    public void PostMsgPage(String page,MCallback callback) {
        EasyHttp.post("/api/My/PostMsgPage")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("UserId",SPUtils.getInstance().getString("UserId"))
                .params("page",page)
                .params("limit","10")
                .params("isAsc","false")
                .params("key","")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Paged list that sends the Cookie but no UserId. Any narrowing to the current user can only
     * come from the cookie on the server side.
     */
    public void PostRealTimePage(String page, MCallback callback) {
        EasyHttp.post("/api/My/PostRealTimePage")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("page",page)
                .params("limit","10")
                .params("isAsc","false")
                .params("key","")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Files a repair request for the stored UserId as PartnerID. The project field is sent under
     * the key "Project1". StartTime and Describe are passed through as text.
     */
    public void PostRepairAdd(String StartTime, String Project1, String Describe, String SourceType, String SourceID, MCallback callback) {
        EasyHttp.post("/api/My/PostRepairAdd")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("PartnerID",SPUtils.getInstance().getString("UserId"))
                .params("StartTime",StartTime)
                .params("Project1",Project1)
                .params("Describe",Describe)
                .params("SourceType",SourceType)
                .params("SourceID",SourceID)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }
    /**
     * Single-argument overload: Type is read from the stored "Type" value rather than from the
     * caller. The result can therefore change after login stores a different Type, even with the
     * same page argument.
     */
    public void PostRepair(String page, MCallback callback) {
        EasyHttp.post("/api/My/PostRepair")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("UserId",SPUtils.getInstance().getString("UserId"))
                .params("page",page)
                .params("Type",SPUtils.getInstance().getString("Type"))
                .params("limit","10")
                .params("isAsc","false")
                .params("key","")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Same request as the overload above, but the caller supplies Type. This lets a screen ask for
     * a type other than the one kept in SPUtils.
     */
    public void PostRepair(String page,String Type, MCallback callback) {
        EasyHttp.post("/api/My/PostRepair")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("UserId",SPUtils.getInstance().getString("UserId"))
                .params("page",page)
                .params("Type",Type)
                .params("limit","10")
                .params("isAsc","false")
                .params("key","")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Sends only the Cookie, with no parameters. The reply depends on the server and the session
     * alone.
     */
    public void PostProblemHots(MCallback callback) {
        EasyHttp.post("/api/My/PostProblemHots")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }
    /**
     * Fetches by the caller's id, sent as Id, with the Cookie.
     */
    public void PostAgreement(String id, MCallback callback) {
        EasyHttp.post("/api/My/PostAgreement")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("Id",id)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }
    /**
     * Same shape as PostAgreement but on /api/My/PostUserAgreement. Only the path differs between
     * the two calls.
     */
    public void PostUserAgreement(String id, MCallback callback) {
        EasyHttp.post("/api/My/PostUserAgreement")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("Id",id)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }
    /**
     * Updates a repair entry identified by Id with an Images string. The stored UserId goes out
     * under the key "Modifer", spelled as the server expects. The Images value is sent as one
     * string, so any joining of several paths must be done by the caller.
     */
    public void PostRepairUpdate(String Id, String Images, MCallback callback) {
        EasyHttp.post("/api/My/PostRepairUpdate")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("Modifer",SPUtils.getInstance().getString("UserId"))
                .params("Id",Id)
                .params("Images",Images)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Sends feedback fields with the stored UserId under Id. The Name and Phone given by the
     * caller are sent as typed, even if they differ from the stored account.
     */
    public void PostFeedbackAdd(String Name, String Phone, String Contents, MCallback callback) {
        EasyHttp.post("/api/My/PostFeedbackAdd")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("Id",SPUtils.getInstance().getString("UserId"))
                .params("Name",Name)
                .params("Phone",Phone)
                .params("Contents",Contents)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Posts to /api/My/PostUserMod with only Avatar besides UserId. PostUserUserName below uses
     * the same path with UserName instead, so each call changes one field.
     */
    public void PostUserMod(String Avatar, MCallback callback) {
        EasyHttp.post("/api/My/PostUserMod")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("UserId",SPUtils.getInstance().getString("UserId"))
                .params("Avatar",Avatar)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }
    /**
     * Shares the /api/My/PostUserMod path with PostUserMod but sends UserName in place of Avatar.
     * Only one of the two fields is present in each request.
     */
    public void PostUserUserName(String UserName, MCallback callback) {
        EasyHttp.post("/api/My/PostUserMod")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("UserId",SPUtils.getInstance().getString("UserId"))
                .params("UserName",UserName)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }
    /**
     * Sends neither parameters nor Cookie, so the result does not depend on who is logged in.
     */
    public void PostLabHourse(MCallback callback) {
        EasyHttp.post("/api/Staff/PostLabHourse")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Sends the stored UserId and Cookie, with no other parameters, to /api/Staff/PostHourseRoom.
     */
    public void PostHourseRoom(MCallback callback) {
        EasyHttp.post("/api/Staff/PostHourseRoom")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("UserId",SPUtils.getInstance().getString("UserId"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Posts caller-built JSON with the Cookie. No UserId is added here, so any user field has to
     * be inside the JSON string already.
     */
    public void PostHouseAdd(String json, MCallback callback) {
        EasyHttp.post("/api/Staff/PostHouseAdd")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .upJson(json)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Same pattern as PostHouseAdd on the room path: an authenticated JSON body whose content the
     * caller builds in full.
     */
    public void PostRoomAdd(String json, MCallback callback) {
        EasyHttp.post("/api/Staff/PostRoomAdd")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .upJson(json)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Besides the caller's SourceId, Type, SourceType and State, this sends two stored values:
     * UserId, and the stored "Type" as UserType. Here the caller's Type and the stored Type are
     * separate parameters. Swapping them would change what the server receives.
     */
    public void PostSourceState(String SourceId, String Type, String SourceType, String State, MCallback callback) {
        EasyHttp.post("/api/Staff/PostSourceState")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("UserId",SPUtils.getInstance().getString("UserId"))
                .params("SourceId",SourceId)
                .params("Type",Type)
                .params("State",State)
                .params("SourceType",SourceType)
                .params("UserType",SPUtils.getInstance().getString("Type"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Team list whose Type comes from the stored "Type" value. PostUserTeamOS hits the same path
     * with Type fixed at "0", so the two differ only in where Type comes from.
     */
    public void PostUserTeam(String page, MCallback callback) {
        EasyHttp.post("/api/Orders/PostUserTeam")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("UserId",SPUtils.getInstance().getString("UserId"))
                .params("Type",SPUtils.getInstance().getString("Type"))
                .params("page",page)
                .params("limit","10")
                .params("isAsc","false")
                .params("key","")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }
    /**
     * Same as PostUserTeam, but Type is always "0" whatever is stored. For example, a user whose
     * stored Type is "2" still sends Type "0" through this method.
     */
    public void PostUserTeamOS(String page, MCallback callback) {
        EasyHttp.post("/api/Orders/PostUserTeam")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("UserId",SPUtils.getInstance().getString("UserId"))
                .params("Type","0")
                .params("page",page)
                .params("limit","10")
                .params("isAsc","false")
                .params("key","")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }
    /**
     * Paged list that sends the stored UserId under P_Id, with limit "10", isAsc "false" and an
     * empty key.
     */
    public void PostRegisterList(String page, MCallback callback) {
        EasyHttp.post("/api/Home/PostRegisterList")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("P_Id",SPUtils.getInstance().getString("UserId"))
                .params("page",page)
                .params("limit","10")
                .params("isAsc","false")
                .params("key","")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Paged list filtered by the caller's Type, for the stored UserId.
     */
    public void PostUserTrans(String page, String Type, MCallback callback) {
        EasyHttp.post("/api/Orders/PostUserTrans")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("UserId",SPUtils.getInstance().getString("UserId"))
                .params("Type",Type)
                .params("page",page)
                .params("limit","10")
                .params("isAsc","false")
                .params("key","")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Sends the stored UserId as Id and no other fields.
     */
    public void PostMyHouse(MCallback callback) {
        EasyHttp.post("/api/House/PostMyHouse")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("Id",SPUtils.getInstance().getString("UserId"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Paged list for the stored UserId, narrowed by the caller's ChildId. The rest follows the
     * usual list shape with limit "10".
     */
    public void PostUserTeamTrans(String page, String ChildId, MCallback callback) {
        EasyHttp.post("/api/Orders/PostUserTeamTrans")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("UserId",SPUtils.getInstance().getString("UserId"))
                .params("ChildId",ChildId)
                .params("page",page)
                .params("limit","10")
                .params("isAsc","false")
                .params("key","")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Sends the stored UserId with the caller's Type and nothing else. No page is sent, so this is
     * a single request rather than a list page.
     */
    public void PostUserAmount(String Type, MCallback callback) {
        EasyHttp.post("/api/Orders/PostUserAmount")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("UserId",SPUtils.getInstance().getString("UserId"))
                .params("Type",Type)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Sends the stored UserId as Id together with the Cookie, to /api/Home/PostQrCode.
     */
    public void PostQrCode(MCallback callback) {
        EasyHttp.post("/api/Home/PostQrCode")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("Id",SPUtils.getInstance().getString("UserId"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Reads with the stored UserId as Id. PostCertificationAdd above submits the data that this
     * call's path shares a prefix with.
     */
    public void PostCertification(MCallback callback) {
        EasyHttp.post("/api/My/PostCertification")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("Id",SPUtils.getInstance().getString("UserId"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Sends the stored UserId as Id and Cookie to /api/House/PostBankCode, with no caller fields.
     */
    public void PostBankCode(MCallback callback) {
        EasyHttp.post("/api/House/PostBankCode")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("Id",SPUtils.getInstance().getString("UserId"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Authenticated JSON body built entirely by the caller. No stored UserId is added, so any
     * amount and account fields must already be in the JSON.
     */
    public void PostWithdrawal(String json, MCallback callback) {
        EasyHttp.post("/api/Orders/PostWithdrawal")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .upJson(json)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Sends the stored UserId with the caller's SourceId and SourceType to the UserSign
     * controller.
     */
    public void PostAgreementHouse(String SourceId, String SourceType, MCallback callback) {
        EasyHttp.post("/api/UserSign/PostAgreementHouse")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("UserId",SPUtils.getInstance().getString("UserId"))
                .params("SourceId",SourceId)
                .params("SourceType",SourceType)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Sends only the caller's Id to /api/UserSign/PostAgreementOrder, with no stored UserId.
     */
    public void PostAgreementOrder(String Id,MCallback callback) {
        EasyHttp.post("/api/UserSign/PostAgreementOrder")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("Id",Id)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Posts without parameters or Cookie, like PostLabHourse, so it can run before login.
     */
    public void PostEntContact(MCallback callback) {
        EasyHttp.post("/api/Home/PostEntContact")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Paged list narrowed by the caller's order id O_Id. The stored UserId goes out as P_Id. As
     * elsewhere, headers is chained last, which does not change the request.
     */
    public void PostRenewalAndRefund(String page,String O_Id, MCallback callback) {
        EasyHttp.post("/api/Orders/PostRenewalAndRefund")
                .params("isAsc","false")
                .params("page",page)
                .params("limit","10")
                .params("key","")
                .params("O_Id",O_Id)
                .params("P_Id",SPUtils.getInstance().getString("UserId"))
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Paged list where the stored UserId is sent as L_Id rather than P_Id, with the caller's
     * DataType as a filter.
     */
    public void PostLandlordRAR(String page, String DataType, MCallback callback) {
        EasyHttp.post("/api/Orders/PostLandlordRAR")
                .params("isAsc","false")
                .params("page",page)
                .params("limit","10")
                .params("key","")
                .params("DataType",DataType)
                .params("L_Id",SPUtils.getInstance().getString("UserId"))
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Creates an entry from DataType and O_Id, with the stored UserId as P_Id. There is no page or
     * limit, since this is not a list call.
     */
    public void PostAddRAR(String DataType, String O_Id, MCallback callback) {
        EasyHttp.post("/api/Orders/PostAddRAR")
                .params("DataType",DataType)
                .params("O_Id",O_Id)
                .params("P_Id",SPUtils.getInstance().getString("UserId"))
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Despite the name, this still sends a POST through EasyHttp.post. It sends the caller's Id,
     * Amount, State and Remarks with the stored UserId as L_Id, and Amount goes out as the string
     * given.
     */
    public void PutRAR(String DataType, String Id, String Amount, String State, String Remarks, MCallback callback) {
        EasyHttp.post("/api/Orders/PutRAR")
                .params("DataType",DataType)
                .params("Id",Id)
                .params("Amount",Amount)
                .params("State",State)
                .params("Remarks",Remarks)
                .params("L_Id",SPUtils.getInstance().getString("UserId"))
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Uses /api/My/PostSignContract with the same money and source fields as PostOrderAdd. It
     * leaves out PayType, SingPath and AgreementSignId. The stored UserId is sent as PayID.
     */
    public void PostSignContract(String Amount, String LeaveTime, String SourceType, String SourceID, String PayTotalPrice, String Costs, String Deposit, MCallback callback) {
        EasyHttp.post("/api/My/PostSignContract")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("PayID",SPUtils.getInstance().getString("UserId"))
                .params("Amount",Amount)
                .params("Costs",Costs)
                .params("PayTotalPrice",PayTotalPrice)
                .params("Deposit",Deposit)
                .params("LeaveTime",LeaveTime)
                .params("SourceType",SourceType)
                .params("SourceID",SourceID)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Uses /api/Orders/PostSignContract, a different controller from PostSignContract above. Only
     * RARId and the stored UserId as PayID are sent.
     */
    public void OrdersSignContract(String RARId, MCallback callback) {
        EasyHttp.post("/api/Orders/PostSignContract")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("PayID",SPUtils.getInstance().getString("UserId"))
                .params("RARId",RARId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * The caller's OrderId argument is sent under the key RARId, not OrderId. This differs from
     * PostRelaunchOrder on the /api/My path, which sends OrderId.
     */
    public void OrderRelaunchOrder(String PayType, String OrderId, MCallback callback) {
        EasyHttp.post("/api/Orders/PostRelaunchOrder")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("PayID",SPUtils.getInstance().getString("UserId"))
                .params("PayType",PayType)
                .params("RARId",OrderId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    /**
     * Sends nine caller fields plus the stored UserId as P_Id. The parameter order here differs
     * from the argument order, which has no effect, since the parameters are sent by name.
     */
    public void PostAddRegister(String ApTime, String Position, String Furnishings, String Price, String TrimType, String LeaseTerm, String Name, String Phone, String Describe, MCallback callback) {
        EasyHttp.post("/api/Home/PostAddRegister")
                .headers("Cookie", ".ASPXAUTH="+SPUtils.getInstance().getString("Token"))
                .params("P_Id",SPUtils.getInstance().getString("UserId"))
                .params("Name",Name)
                .params("Phone",Phone)
                .params("ApTime",ApTime)
                .params("Position",Position)
                .params("Furnishings",Furnishings)
                .params("Price",Price)
                .params("TrimType",TrimType)
                .params("LeaseTerm",LeaseTerm)
                .params("Describe",Describe)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFailed(e, callback);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getSuccess(s, callback);
                    }
                });
    }

    // The server reports success with Code "200"; any other code is passed on with its Message.
    @Override
    protected void getSuccess(String response, MCallback callback) {
        try {
            // If the response is not a JSON object, this throws JSONException and control goes to
            // the catch below, which reports it as a failed request.
            JSONObject object = new JSONObject(response);
            // In Android's org.json, getString also accepts a number, so a numeric 200 reads as
            // "200". A reply with no Code key throws here and is reported through onFailed.
            String code = object.getString("Code");
            // The comparison is exact text. For example, Code "200" succeeds, while "0200" or "200
            // " goes to onError.
            if (code.equals("200")) {
                // The callback receives the whole unparsed body, not the JSONObject built above.
                // Callers therefore parse it again to reach any data fields.
                callback.onSuccess(response);
            } else {
                // Any other code goes to onError with the server's Message and the code. If
                // Message is absent, this line throws and the catch below reports a failure.
                callback.onError(object.getString("Message"), code);
            }
        } catch (JSONException e) {
            // A reply that cannot be read goes to onFailed, like a request that failed.
            e.printStackTrace();
            // The parse error is wrapped with the PARSE_ERROR code, so onFailed receives an
            // ApiException whether the request failed or its reply was unreadable.
            callback.onFailed(new ApiException(e, ApiException.ERROR.PARSE_ERROR));
        }
    }

    @Override
    protected void getFailed(ApiException e, MCallback callback) {
        // Transport failures skip any parsing and reach the callback as the same ApiException that
        // EasyHttp produced.
        callback.onFailed(e);
    }
}
