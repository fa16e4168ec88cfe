package stubs.server;

/**
 * The module paths this server serves. The open API (OpenApiRoutes) answers every module as
 * {"endpoint": "http://127.0.0.1:PORT/NAME", "version": "v1"}, and the app builds each service base
 * URL as endpoint + "/" + version + "/" (BaseApiHelper), so a module's routes live under
 * "/NAME/v1/". Which service uses which module (BaseApiHelper.setApiBaseApiUrlDate /
 * setHBApiBaseUrlDate):
 * <ul>
 * <li>account: AccountService and MimeService</li>
 * <li>u: LibrayService, GroupBuyService, OrderService, RewardService, StoreSetService</li>
 * <li>sms: SmSService</li>
 * <li>college: CollegeApiService</li>
 * <li>article: ArticleService</li>
 * <li>activity: ActivityService</li>
 * <li>ump: UmpService</li>
 * <li>user: AddressApiService (ApiBaseUrlBean.user) and BabyApiService (HBApiBaseUrlBean.user)</li>
 * <li>order: TaskOrderService</li>
 * </ul>
 * OpenApiService and HBOpenApiService are served under "/open/" (the OpenApiBaseUrl and
 * HBOpenApiBase preferences, see AppPointer).
 */
public final class Modules {
    public static final String VERSION = "v1";

    /** Every module name of ApiBaseUrlBean and HBApiBaseUrlBean. */
    public static final String[] NAMES = {
            // ApiBaseUrlBean
            "user", "account", "order", "ump", "ayb", "u", "sms", "article", "college", "activity",
            // HBApiBaseUrlBean (user, article and activity are shared with the above)
            "company", "content", "chat", "qatalk", "bookshelf", "search", "course"
    };

    public static final String OPEN = "/open/";
    public static final String ACCOUNT = path("account");
    public static final String U = path("u");
    public static final String SMS = path("sms");
    public static final String COLLEGE = path("college");
    public static final String ARTICLE = path("article");
    public static final String ACTIVITY = path("activity");
    public static final String UMP = path("ump");
    public static final String USER = path("user");
    public static final String ORDER = path("order");

    /**
     * The OSS stand-in (OssRoutes) is reached as its bucket's own domain, http://localhost:PORT:
     * to a host that is neither an IP nor an aliyuncs.com one the Aliyun SDK sends "/" + object
     * key. Req puts the requests to that host under OSS.
     */
    public static final String OSS_HOST = "localhost";
    public static final String OSS = "/oss/";

    private Modules() {
    }

    /** "/NAME/v1/". */
    public static String path(String name) {
        return "/" + name + "/" + VERSION + "/";
    }
}
