/*
 * Collects the server endpoints as string constants, each built by appending a path to one of two
 * base addresses, along with a few request codes and a fixed key string. The endpoint strings are
 * static final and built only from constants, so the compiler folds them and inlines them into
 * every class that reads them. Changing a base address therefore means recompiling those classes.
 */
package com.dallavan.kafushua;

public class URLManager {
    /**
     * Ends in a slash, so each path appended below starts without one; adding a leading slash to a
     * path would produce a double slash.
     */
    public static final String BaseUrl = "https://api.merchant.example/";
    public static final String managerUrl = "https://manager.merchant.example/";
    /**
     * Shows the pattern used throughout: BaseUrl followed directly by a controller path and the
     * .action suffix.
     */
    public static final String LoginUrl = BaseUrl+"merController/loginMerUser.action";
    public static final String PhoneLoginUrl = BaseUrl+"merController/phoneLogin.action";

    public static final String ScanUrl = BaseUrl+"Pmsimage/findImageInfo.action";
    public static final String SaveUrl = BaseUrl+"pmsmerchantcreditcard/save.action";
    public static final String UpdateUrl = BaseUrl+"pmsmerchantcreditcard/upDate.action";
    public static final String InfoUrl = BaseUrl+"merController/findByMercNum.action";
    public static final String CardUrl = BaseUrl+"merController/selectAccCardInfoBymercNum.action";
    public static final String AgentInfoUrl = BaseUrl+"pmsmerchantpos/selectTerminalInfo.action";
    public static final String BankUrl = BaseUrl+"pmssupportbankinfo/findPSBankInfo.action";
    public static final String ContinuousUrl = BaseUrl+"merController/mercContinuousActive.action";
    public static final String TransUrl = BaseUrl+"merController/findMercTransInfo.action";
    public static final String ProvinceUrl = BaseUrl+"customBilling/province.action";
    public static final String CityUrl = BaseUrl+"customBilling/city.action";
    public static final String MccUrl = BaseUrl+"customBilling/mcc.action";
    public static final String AreaUrl = BaseUrl+"customBilling/area.action";
    public static final String MercJoinProvice = BaseUrl+"tsysprovince/findMercJoinList.action";

    public static final String ChangePwbUrl = BaseUrl+"merController/changeMercPassword.action";
    public static final String QuickBankUrl = BaseUrl+"pmssupportbankinfo/findQuickBankInfo.action";
    public static final String MessageUrl = BaseUrl+"tsysnoticeinfo/selectlist.action";
    public static final String TransDetailUrl = BaseUrl+"posptransinfo/selectTransSingleDetails.action";
    public static final String CreditCardListUrl = BaseUrl+"quickbindcard/getQuickBindCardList.action";
    public static final String D0Url = BaseUrl+"posptransinfo/selectMercPosition.action";

    public static final String DefaultUrl = BaseUrl+"customBilling/locationResourcePool.action";
    public static final String SearchResourceUrl = BaseUrl+"customBilling/resourcePool.action";
    public static final String FocusUrl = BaseUrl+"customBilling/setDefaultMerchant.action";
    public static final String FocusedUrl = BaseUrl+"customBilling/searchDefaultBus.action";

    /**
     * These two point to .html pages on the same base rather than to .action paths.
     */
    public static final String UserAgree = BaseUrl+"kafushua.html";
    public static final String UserPrivate = BaseUrl+"kfsprivacyagree.html";

    public static final String SelectBusinessUrl = BaseUrl+"merController/findMerByPhone.action";

    public static final String bannerUrl = BaseUrl+"merController/getBanner.action";

    public static final String TransSearchUrl = BaseUrl+"posptransinfo/selectTransactionDetails.action";

    public static final String balanceUrl = BaseUrl+"merController/rewardBalance.action";
    public static final String withdrawUrl = BaseUrl+"merController/walletWithdrawal.action";

    public static final String noSettleQry = BaseUrl+"pmsmerchantinfo/noSettleQry.action";
    public static final String settleApply = BaseUrl+"pmsmerchantinfo/settleApply.action";
    public static final String bankInfo = BaseUrl+"pmssupportbankinfo/bankInfo.action";
    public static final String settleMode = BaseUrl+"pmsmerchantinfo/settleMode.action";

    public static final String requestMercSysNo = BaseUrl+"posptransinfo/requestMercSysNo.action";

    public static final String scan = BaseUrl+"posptransinfo/scan.action";
    public static final String nfc = BaseUrl+"posptransinfo/nfc.action";


    public static final String bandCardUrl = BaseUrl+"quickbindcard/addQuickBindCard.action";
    public static final String bandCardSubUrl = BaseUrl+"quickbindcard/quickBindCardConfirm.action";
    public static final String sendAuthSms = BaseUrl+"quickbindcard/sendAuthSms.action";
    public static final String authCard = BaseUrl+"quickbindcard/authCard.action";
    public static final String unbindCardUrl = BaseUrl+"quickbindcard/unbindCard.action";

    /**
     * The only constant built on managerUrl, and its path has no .action suffix.
     */
    public static final String ocrUrl = managerUrl+"cface/cardOcr";

    public static final String addPos = BaseUrl+"pmsmerchantpos/posSubmitted.action";

    public static final String electronicPicUpload = BaseUrl+"posptransinfo/electronicPicUpload.action";

    /**
     * Unlike the codes below, this is a String holding the text of a hex number rather than an
     * int. It is not final, so any code can reassign it.
     */
    public static String REQUEST_MER_TYPE = "0x1008";

    /**
     * 0x1006 is 4102, followed by 4103 for city and 4105 for auth. These are not final, so they
     * can be changed at runtime and are not inlined by the compiler.
     */
    public static int REQUEST_FROM_PROVINCE = 0x1006;
    public static int REQUEST_FROM_CITY = 0x1007;
    public static int REQUEST_AUTH_TYPE = 0x1009;

    /**
     * A final constant string, so like the URLs it is inlined into the classes that read it.
     */
    public static final String REQUESE_DATA = "requestData";
}
