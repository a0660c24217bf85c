package apiserver;

/**
 * The stand-in's answers to the core calls; each module adds its own in a class beside this one.
 */
class CoreApis {

    static void install(ApiServer server) {
        server.config.put("g_common_report_max_count", "100");
    }
}
