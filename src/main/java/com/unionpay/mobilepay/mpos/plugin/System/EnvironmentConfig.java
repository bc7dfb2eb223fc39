/*
 * Supplies per-environment settings as static lookups: two download addresses, a long encoded
 * configuration blob, an encoded key value, a device identifier, a version string and an on/off
 * switch. Every environment-dependent getter sets its own local label and walks the same debug,
 * develop, release and fallback chain. With the label fixed at "release", each getter returns its
 * release branch. The two address getters first check a JVM system property, so tests or local
 * runs can redirect them without a rebuild. Apart from the mutable enabled switch, no state is
 * shared between calls, so the getters can be called in any order.
 */
package com.unionpay.mobilepay.mpos.plugin.System;

/**
 * The class is final and has only static members, so callers never need an instance. Because each
 * getter keeps its own copy of the environment label rather than reading a shared field, changing
 * the target environment means editing the label in every getter.
 */
public final class EnvironmentConfig {
    /**
     * Reports whether the build is a debug or develop one by suffix-matching the same label the
     * getters use.
     */
    public static boolean isDebugMode() {
        // With the label "release", neither test matches, because "release" ends in neither
        // "debug" nor "develop", so this returns false. The check is a case-sensitive suffix
        // match, while the getters use case-insensitive equality. A label of "DEBUG" would
        // therefore pick the debug branches in the getters but still return false here.
        return "release".endsWith("debug") || "release".endsWith("develop");
    }
    
    /**
     * Returns the download action address. The override property is read on every call, so setting
     * it at runtime takes effect on the next call.
     */
    public static String getDownloadUrl() {
        // 系统属性 mpos.downloadUrl 可改指此地址（如本机的替身服务器），缺省为下面各环境的地址
        if (System.getProperty("mpos.downloadUrl") != null) {
            return System.getProperty("mpos.downloadUrl");
        }
        // Only this local decides the branch. With "release", the chain returns the release
        // address, and the debug and develop branches return the same address as each other.
        String env = "release";
        // equalsIgnoreCase makes each comparison case-insensitive, so a label of "Release" or
        // "RELEASE" would select the same branch as "release".
        if ("debug".equalsIgnoreCase(env)) {
            return "http://203.0.113.10:8756/orderPushPlatform/h5/12306/download.action";
        } else if ("develop".equalsIgnoreCase(env)) {
            return "http://203.0.113.10:8756/orderPushPlatform/h5/12306/download.action";
        } else if ("release".equalsIgnoreCase(env)) {
            return "http://payment-portal.example/orderPushPlatform/h5/12306/download.action";
        } else {
            return "BJkxfNsEUUwXKfmACZVxe/VnP1gC3mPginJ9tHVoz69P9iL+NdzV0m0t6eW6EUV0X5FX7HWHbVuEsUWcI0HthrzDSQJfBpw4heaT63B0/eK5auC5pL8XBbtEh4uVkCAbaazEkFvFwbogftvdBFxEx4h8DNzYNE6DrIdfwsUECZ7SQDaQ84a9PDB54K5HRijaZ+YW4BgPyxEAxXLD48rnAR2cyoTzwYyg0yQVYvBer0mOHVjqhg3noq14vCQNZ788niwmh4P6QNjNA/k+Ojw/mPgOnmMYHy1TY77VaNJtDCSFO1C43HXskhTtqaM9LNRoqIk6Ma3FsFru1FkcxmFwusPaDW/WfL/RJsgTZgWrN1rzW2kJWSabUAPW/YgGqdfNu/0Crn4szOVMQ0VLhjomcakfQoAD6RctaKlTlmiOIoVbk8NGw3gKxyXW3VRlDWRVcRRbfWryRCwGdjarMZEjph1qXQ+K6nmAEKDgYP8+FkZoDTSRx9O0ESoIlb9AwuEJpeQxHF0LenxDIe8lFA2FS5IBmDVoJJQs0h3bXeshh7qYZHk9AFRT78MZw9kzHUhcnAYGRwd309T+/wFDPTLYSFjNtgR7/zkbU8GUgVYHOjPSIuR868TwMBd76951Q9tC+1qaDKzhxCF2GZVxwcsjEMMbLSww9l2KgXkyVQ4lZk0QhnJ06zesWspfY8khzKRMKu+sj3TCEOvWBWDgyKe3OLHzoz+rrd+yUM7mccBW5XUKf/+YCjvZRleilaeuzDwXNGfXS9RM/pP03G9vTZOY057sit3MHslcOHL54VIKbfN9R3usFUi8O4KCrM6BRljSltXXRamAPjt0iBwWJqROimkMuMBVMnZL4DAxOjuvxG4fXHSkKTFjC2D80T5kN0gRs+3C3pfGRy3oSoB664pLUkNAoGXkTGArdUro4j0aL44AZnUNcmKEHXSIHBYmpE6KHWpdD4rqeYCI0GhMAdwsizz9nX1ugqCCPTHoW/mH48804T3+j0PfM6D4FfND1WOE9llTWHo2nqsUi3IHDGTD329CIs5Bkt9PeoRLWQ8E6iykB35KWdytOGungd7aj4pmaZt12GysBDS+oS0BnP4VFTPexX59TnWE+YUCSDZ5UoJzc923LZ/aSofP3zqnvdbATVUu1DCNP3BYM70kEBwiY0Ulp13ED/owXxtV5mn+tf8EGjKXQchjh+NzBjrKR7D/8SkyW2HZHuskSC/A6bL8BuG/5Ya4042j31LghGLbPTJ2PZHabAevnHNxWcp4QljAA6sHm3MhP8WfGczGbinZDMQDfECot4nzG7ccC2XAs9xPifn/XJ1Y4BFJnZt9nOOXBrZnP+sxe19cETC3ZMYRIR4QI/4qCllZQSUpZMXaGiJy66dAhgCAgMcOjEHqDf2Y5q72egxNtDsJUdEoVYtLxY4HZ88Fecnct/wqZ4XDykIfsAITOA+zV1BonjY5xG5aGNePdQX6k1ozGoxqxstytu7rSHMv2+H/ycKl8fpJWZkS7mBbt0ZIvH58r6phzjZsvC7d34M2pXrshHca2Grg7UaiOY9yYOHHdyDsM5e8BbHc0yMxjNeS2Nd5HRs4O3ijoWULHtfTPFAYw9g4SSk88I+/RwpYga5Be1fkCQ1TrkqbpxRXy0sgjkhqIPjSNDdD705KVYQVeQH3j6cYE2sJUsaMsc4rtouytBAGImETb8tp0PgBiUYbM1U8gqvxLAi6+g4qaXf41f5ewMFLip+9BH7Z+cGH3nkWZNOS44CZYPM8um6pb7Px6Edu3/2xcAg8ftn5wYfeeRZPPnx0z7l4sfzqiPc9S5EUTz58dM+5eLHhHrwM1aa9BBE96vhY44JvepM1omfW8ZwtYj20zLUcmty4MTxcez55k/d+6VFDuptTtsyI9cIt25LqdO/zuD96+/KjniWYKqcCLRSMLQ7SExxDWfZnfct4nAg7AJkxTiTEnw/ubiV9HlbI4pr5lhgmOR7XQjw/jtWS5aQPcLckBwKwE3vLcNZJNECZ5sSNjRZcCPK9+kqwfY79E/FRyfRNiq6Bq9xxLpE4g2Z0z6ymL8EFfXYbHELELtC4WQ6nmVOgsZD5Mkl8jQiR1CVwF3XYMe83GYDvzNOZer1L8h7bWMiwmzOP1THjZ2AMa5lkunHmlM5blu9Eo3knAu5/o66ozhwnd6j205wQxg4a49DyLRVCWzLmzNWqcpfPoqlKqP1vyX5tcgEJJSea/cwq9MafXh1OPnjzDBsTCy+VFIPrl03T7TJrVOfqhyZqNVAsXQjBAR1CII2TajHvNxmA78zTJdMOmmggc+i8Br0wUCFAS2dgDGuZZLpx5pTOW5bvRKPC6LrzpeFxCHtMBNS3oKL5Ai0UjC0O0hNyea98vf9Hb1LdqMp25DIdYuWQc5e/A+/gSpciLGlvsQ==|/xafeIn59YdMp+mhDhJBFQ==";
        }
    }
    
    /**
     * Uses the same lookup pattern as getDownloadUrl for the download page, with its own override
     * property checked first on every call.
     */
    public static String getDownloadPageUrl() {
        // 系统属性 mpos.downloadPageUrl 可改指此地址，缺省为下面各环境的地址
        if (System.getProperty("mpos.downloadPageUrl") != null) {
            return System.getProperty("mpos.downloadPageUrl");
        }
        // The release branch and the final fallback return the same address, so any unrecognized
        // label still resolves to the release page. Debug and develop share a separate address.
        String env = "release";
        if ("debug".equalsIgnoreCase(env)) {
            return "http://203.0.113.10:8756/orderPushPlatform/downloadPage.jsp";
        } else if ("develop".equalsIgnoreCase(env)) {
            return "http://203.0.113.10:8756/orderPushPlatform/downloadPage.jsp";
        } else if ("release".equalsIgnoreCase(env)) {
            return "http://payment-portal.example/orderPushPlatform/downloadPage.jsp";
        } else {
            return "http://payment-portal.example/orderPushPlatform/downloadPage.jsp";
        }
    }
    
    /**
     * Returns an encoded configuration blob chosen by environment. This class never decodes or
     * checks it; the stored text is handed back exactly as written.
     */
    public static final String getEncryptedConfig() {
        // With "release", the third branch is taken, and its value differs from the text returned
        // by the debug, develop and fallback branches.
        String env = "release";
        if ("debug".equalsIgnoreCase(env)) {
            return "BJkxfNsEUUwXKfmACZVxe/VnP1gC3mPginJ9tHVoz69P9iL+NdzV0m0t6eW6EUV0X5FX7HWHbVuEsUWcI0HthrzDSQJfBpw4heaT63B0/eK5auC5pL8XBbtEh4uVkCAbaazEkFvFwbogftvdBFxEx4h8DNzYNE6DrIdfwsUECZ7SQDaQ84a9PDB54K5HRijaZ+YW4BgPyxEAxXLD48rnAR2cyoTzwYyg0yQVYvBer0mOHVjqhg3noq14vCQNZ788niwmh4P6QNjNA/k+Ojw/mPgOnmMYHy1TY77VaNJtDCSFO1C43HXskhTtqaM9LNRoqIk6Ma3FsFru1FkcxmFwusPaDW/WfL/RJsgTZgWrN1rzW2kJWSabUAPW/YgGqdfNu/0Crn4szOVMQ0VLhjomcakfQoAD6RctaKlTlmiOIoVbk8NGw3gKxyXW3VRlDWRVcRRbfWryRCwGdjarMZEjph1qXQ+K6nmAEKDgYP8+FkZoDTSRx9O0ESoIlb9AwuEJpeQxHF0LenxDIe8lFA2FS5IBmDVoJJQs0h3bXeshh7qYZHk9AFRT78MZw9kzHUhcnAYGRwd309T+/wFDPTLYSFjNtgR7/zkbU8GUgVYHOjPSIuR868TwMBd76951Q9tC+1qaDKzhxCF2GZVxwcsjEMMbLSww9l2KgXkyVQ4lZk0QhnJ06zesWspfY8khzKRMKu+sj3TCEOvWBWDgyKe3OLHzoz+rrd+yUM7mccBW5XUKf/+YCjvZRleilaeuzDwXNGfXS9RM/pP03G9vTZOY057sit3MHslcOHL54VIKbfN9R3usFUi8O4KCrM6BRljSltXXRamAPjt0iBwWJqROimkMuMBVMnZL4DAxOjuvxG4fXHSkKTFjC2D80T5kN0gRs+3C3pfGRy3oSoB664pLUkNAoGXkTGArdUro4j0aL44AZnUNcmKEHXSIHBYmpE6KHWpdD4rqeYCI0GhMAdwsizz9nX1ugqCCPTHoW/mH48804T3+j0PfM6D4FfND1WOE9llTWHo2nqsUi3IHDGTD329CIs5Bkt9PeoRLWQ8E6iykB35KWdytOGungd7aj4pmaZt12GysBDS+oS0BnP4VFTPexX59TnWE+YUCSDZ5UoJzc923LZ/aSofP3zqnvdbATVUu1DCNP3BYM70kEBwiY0Ulp13ED/owXxtV5mn+tf8EGjKXQchjh+NzBjrKR7D/8SkyW2HZHuskSC/A6bL8BuG/5Ya4042j31LghGLbPTJ2PZHabAevnHNxWcp4QljAA6sHm3MhP8WfGczGbinZDMQDfECot4nzG7ccC2XAs9xPifn/XJ1Y4BFJnZt9nOOXBrZnP+sxe19cETC3ZMYRIR4QI/4qCllZQSUpZMXaGiJy66dAhgCAgMcOjEHqDf2Y5q72egxNtDsJUdEoVYtLxY4HZ88Fecnct/wqZ4XDykIfsAITOA+zV1BonjY5xG5aGNePdQX6k1ozGoxqxstytu7rSHMv2+H/ycKl8fpJWZkS7mBbt0ZIvH58r6phzjZsvC7d34M2pXrshHca2Grg7UaiOY9yYOHHdyDsM5e8BbHc0yMxjNeS2Nd5HRs4O3ijoWULHtfTPFAYw9g4SSk88I+/RwpYga5Be1fkCQ1TrkqbpxRXy0sgjkhqIPjSNDdD705KVYQVeQH3j6cYE2sJUsaMsc4rtouytBAGImETb8tp0PgBiUYbM1U8gqvxLAi6+g4qaXf41f5ewMFLip+9BH7Z+cGH3nkWZNOS44CZYPM8um6pb7Px6Edu3/2xcAg8ftn5wYfeeRZPPnx0z7l4sfzqiPc9S5EUTz58dM+5eLHhHrwM1aa9BBE96vhY44JvepM1omfW8ZwtYj20zLUcmty4MTxcez55k/d+6VFDuptTtsyI9cIt25LqdO/zuD96+/KjniWYKqcCLRSMLQ7SExxDWfZnfct4nAg7AJkxTiTEnw/ubiV9HlbI4pr5lhgmOR7XQjw/jtWS5aQPcLckBwKwE3vLcNZJNECZ5sSNjRZcCPK9+kqwfY79E/FRyfRNiq6Bq9xxLpE4g2Z0z6ymL8EFfXYbHELELtC4WQ6nmVOgsZD5Mkl8jQiR1CVwF3XYMe83GYDvzNOZer1L8h7bWMiwmzOP1THjZ2AMa5lkunHmlM5blu9Eo3knAu5/o66ozhwnd6j205wQxg4a49DyLRVCWzLmzNWqcpfPoqlKqP1vyX5tcgEJJSea/cwq9MafXh1OPnjzDBsTCy+VFIPrl03T7TJrVOfqhyZqNVAsXQjBAR1CII2TajHvNxmA78zTJdMOmmggc+i8Br0wUCFAS2dgDGuZZLpx5pTOW5bvRKPC6LrzpeFxCHtMBNS3oKL5Ai0UjC0O0hNyea98vf9Hb1LdqMp25DIdYuWQc5e/A+/gSpciLGlvsQ==|/xafeIn59YdMp+mhDhJBFQ==";
        } else if ("develop".equalsIgnoreCase(env)) {
            return "BJkxfNsEUUwXKfmACZVxe/VnP1gC3mPginJ9tHVoz69P9iL+NdzV0m0t6eW6EUV0X5FX7HWHbVuEsUWcI0HthrzDSQJfBpw4heaT63B0/eK5auC5pL8XBbtEh4uVkCAbaazEkFvFwbogftvdBFxEx4h8DNzYNE6DrIdfwsUECZ7SQDaQ84a9PDB54K5HRijaZ+YW4BgPyxEAxXLD48rnAR2cyoTzwYyg0yQVYvBer0mOHVjqhg3noq14vCQNZ788niwmh4P6QNjNA/k+Ojw/mPgOnmMYHy1TY77VaNJtDCSFO1C43HXskhTtqaM9LNRoqIk6Ma3FsFru1FkcxmFwusPaDW/WfL/RJsgTZgWrN1rzW2kJWSabUAPW/YgGqdfNu/0Crn4szOVMQ0VLhjomcakfQoAD6RctaKlTlmiOIoVbk8NGw3gKxyXW3VRlDWRVcRRbfWryRCwGdjarMZEjph1qXQ+K6nmAEKDgYP8+FkZoDTSRx9O0ESoIlb9AwuEJpeQxHF0LenxDIe8lFA2FS5IBmDVoJJQs0h3bXeshh7qYZHk9AFRT78MZw9kzHUhcnAYGRwd309T+/wFDPTLYSFjNtgR7/zkbU8GUgVYHOjPSIuR868TwMBd76951Q9tC+1qaDKzhxCF2GZVxwcsjEMMbLSww9l2KgXkyVQ4lZk0QhnJ06zesWspfY8khzKRMKu+sj3TCEOvWBWDgyKe3OLHzoz+rrd+yUM7mccBW5XUKf/+YCjvZRleilaeuzDwXNGfXS9RM/pP03G9vTZOY057sit3MHslcOHL54VIKbfN9R3usFUi8O4KCrM6BRljSltXXRamAPjt0iBwWJqROimkMuMBVMnZL4DAxOjuvxG4fXHSkKTFjC2D80T5kN0gRs+3C3pfGRy3oSoB664pLUkNAoGXkTGArdUro4j0aL44AZnUNcmKEHXSIHBYmpE6KHWpdD4rqeYCI0GhMAdwsizz9nX1ugqCCPTHoW/mH48804T3+j0PfM6D4FfND1WOE9llTWHo2nqsUi3IHDGTD329CIs5Bkt9PeoRLWQ8E6iykB35KWdytOGungd7aj4pmaZt12GysBDS+oS0BnP4VFTPexX59TnWE+YUCSDZ5UoJzc923LZ/aSofP3zqnvdbATVUu1DCNP3BYM70kEBwiY0Ulp13ED/owXxtV5mn+tf8EGjKXQchjh+NzBjrKR7D/8SkyW2HZHuskSC/A6bL8BuG/5Ya4042j31LghGLbPTJ2PZHabAevnHNxWcp4QljAA6sHm3MhP8WfGczGbinZDMQDfECot4nzG7ccC2XAs9xPifn/XJ1Y4BFJnZt9nOOXBrZnP+sxe19cETC3ZMYRIR4QI/4qCllZQSUpZMXaGiJy66dAhgCAgMcOjEHqDf2Y5q72egxNtDsJUdEoVYtLxY4HZ88Fecnct/wqZ4XDykIfsAITOA+zV1BonjY5xG5aGNePdQX6k1ozGoxqxstytu7rSHMv2+H/ycKl8fpJWZkS7mBbt0ZIvH58r6phzjZsvC7d34M2pXrshHca2Grg7UaiOY9yYOHHdyDsM5e8BbHc0yMxjNeS2Nd5HRs4O3ijoWULHtfTPFAYw9g4SSk88I+/RwpYga5Be1fkCQ1TrkqbpxRXy0sgjkhqIPjSNDdD705KVYQVeQH3j6cYE2sJUsaMsc4rtouytBAGImETb8tp0PgBiUYbM1U8gqvxLAi6+g4qaXf41f5ewMFLip+9BH7Z+cGH3nkWZNOS44CZYPM8um6pb7Px6Edu3/2xcAg8ftn5wYfeeRZPPnx0z7l4sfzqiPc9S5EUTz58dM+5eLHhHrwM1aa9BBE96vhY44JvepM1omfW8ZwtYj20zLUcmty4MTxcez55k/d+6VFDuptTtsyI9cIt25LqdO/zuD96+/KjniWYKqcCLRSMLQ7SExxDWfZnfct4nAg7AJkxTiTEnw/ubiV9HlbI4pr5lhgmOR7XQjw/jtWS5aQPcLckBwKwE3vLcNZJNECZ5sSNjRZcCPK9+kqwfY79E/FRyfRNiq6Bq9xxLpE4g2Z0z6ymL8EFfXYbHELELtC4WQ6nmVOgsZD5Mkl8jQiR1CVwF3XYMe83GYDvzNOZer1L8h7bWMiwmzOP1THjZ2AMa5lkunHmlM5blu9Eo3knAu5/o66ozhwnd6j205wQxg4a49DyLRVCWzLmzNWqcpfPoqlKqP1vyX5tcgEJJSea/cwq9MafXh1OPnjzDBsTCy+VFIPrl03T7TJrVOfqhyZqNVAsXQjBAR1CII2TajHvNxmA78zTJdMOmmggc+i8Br0wUCFAS2dgDGuZZLpx5pTOW5bvRKPC6LrzpeFxCHtMBNS3oKL5Ai0UjC0O0hNyea98vf9Hb1LdqMp25DIdYuWQc5e/A+/gSpciLGlvsQ==|/xafeIn59YdMp+mhDhJBFQ==";
        } else if ("release".equalsIgnoreCase(env)) {
            // Every encoded value in this class is two segments joined by a single '|' character.
            // Replacing a value means replacing the whole string, both segments and the separator,
            // as one unit.
            return "BJkxfNsEUUwXKfmACZVxe/VnP1gC3mPginJ9tHVoz69P9iL+NdzV0m0t6eW6EUV0X5FX7HWHbVt38N76R08tarzDSQJfBpw4heaT63B0/eK5auC5pL8XBbtEh4uVkCAbaazEkFvFwbogftvdBFxEx4h8DNzYNE6DrIdfwsUECZ7SQDaQ84a9PDB54K5HRijaZ+YW4BgPyxEAxXLD48rnAR2cyoTzwYygcIn3ZddfrEblMNL2Pg0pjBNRp21xRA2Ag0Ldw+JGzSt+CFmXkT87Z7uA5+K5cvEgoPZNJLsxKkQxyGH22F54L4BHUS5ClxiVrrA2ocvQ4c9sErCn8zw6ASHQ9XkZ6u0xLqyLXjEHNYDizVx7kVQa35kccrtNyK7/1jBw5mG89Snz/bGfTc+LMf6KD6Z1n75QocZ30ykGuqJan63QDofBnlHpFEmjcEcZOBp+groEqUcGdjarMZEjph1qXQ+K6nmAEKDgYP8+FkbMLX1Ptk6rj8oUqBRYfu8F5HbHOQ1p3bytnrBBuP0ufDErltnOE+oaSC8mSpRdr9TMSa/A5LGBJW6gHq2j50SnPquX3QU0Psk8Q+3esPrbBHeRDkRmwri32ep20EYMSgAVuL3uDHwCU3/fN6v9hBbNfAKdskytUBM+kna2P0LVS3d0q7RtlNeUKXg2Vz8Zn50IAFz2RAcRBHSc0PFkCaqY/jocC8nqYhSr64kMV8PvIi+2jrLmCLxpKDQw48F1WbT3ybY5teqnhbXlFz4wWExIXu8f9wEAWPC2fuc/MW5AuxqIltVKysK3CKRJ9qISFz5KluYULq2FRKhev0Pd/qvH9UlNTIAg2rl0iBwWJqROimkMuMBVMnZL4DAxOjuvxG4fXHSkKTFjC2D80T5kN0gRs+3C3pfGRy3oSoB664pLUkNAoGXkTGArT+qIjgO7seD1S/uQhqW1/nSIHBYmpE6KHWpdD4rqeYCI0GhMAdwsizz9nX1ugqCCPTHoW/mH48804T3+j0PfM6D4FfND1WOE8SI0v3SPHuE3eizF6XiEBa38H6fuw7h8Rbhm6uGbaqRGyJmPtdVFoZYNQYD6vyO6/OceZNe5OZ1Z4tdH/GPXkjmzUG3ZXWmJxDsNjsKJ5zm7z8SXhJcjeytLhYX/bIOtwcgUOMjRNGPfr7tyrcbXhNfVoiQwHo6FDxoMSwBrd8I6TFnsDJ5NlXHCOCUlNbbBXxxrYUZmYXK1cRgeG3l9yRFgn5dFNevzNyGPy5UzLEuTkCUT1BviCnNxWcp4QljAA6sHm3MhP8WfGczGbinZDPYHLbG4GAv9tp7MX87D8zpNvB7LWkVO12qwswfEYuO6HgIYXY3SVMd6zRA7hudIZ1FKdeVXbYKGeV9ItlJ9egmjsLjzOqr8plajIVK0sqJmVKVvngI0qjaArAtQuiWha1hQG464AtJP7YwFWa7tpc8YujWxEZXDtgIN/8quCCALKALwblkyFh5Nab++yhbgxrkNSuSqaIUD1HIJR7uEBvSTQKeQzUqtrcvOct31sY1G8BpMPyajCpowzIfZw+zeBVa4O5ywSDSXcBMQ64RSt5H0INebCB7OVBD7SppIE1cIHPYACex4iWMKhpXynpTHvIFkfXZcXCxlVag9D+gxB8WbpxRXy0sgjkhqIPjSNDdD705KVYQVeQH3j6cYE2sJUsaMsc4rtouytBAGImETb8tp0PgBiUYbM1U8gqvxLAi6+g4qaXf41f5ewMFLip+9BH7Z+cGH3nkWZNOS44CZYPM8um6pb7Px6Edu3/2xcAg8ftn5wYfeeRZPPnx0z7l4sfzqiPc9S5EUTz58dM+5eLHhHrwM1aa9BBE96vhY44JvepM1omfW8ZwtYj20zLUcmty4MTxcez55k/d+6VFDuptTtsyI9cIt25LqdO/zuD96+/KjniWYKqcCLRSMLQ7SExxDWfZnfct4nAg7AJkxTiTEnw/ubiV9HlbI4pr5lhgmOR7XQjw/jtWS5aQPcLckBwKwE3vLcNZJNECZ5sSNjRZcCPK9+kqwfY79E/FRyfRNiq6Bq9xxLpE4g2Z0z6ymL8EFfXYbHELELtC4WQ6nmVOgsZD5Mkl8jVl6tPCbDNCzMe83GYDvzNMl0w6aaCBz6LwGvTBQIUBLfOpTT8wZ3osIo3vpoTN7JA+Tv+pof1Ubb8l+bXIBCSUnmv3MKvTGn14dTj548wwbEwsvlRSD65dN0+0ya1Tn6ocmajVQLF0IwQEdQiCNk2rYkrh75BuanqOxbHieur0ryLCbM4/VMeNnYAxrmWS6ceaUzluW70Sjwui686XhcQh7TATUt6Ci+RDGDhrj0PItFUJbMubM1apyl8+iqUqo/W/Jfm1yAQklJ5r9zCr0xp/dXjNJZnoibSFIUJPwki35IBPxX11ycJBWBp0j01hEvtVpSZr6t/gz|K7UhTzwtb2hYv9QL6PoJhg==";
        } else {
            return "BJkxfNsEUUwXKfmACZVxe/VnP1gC3mPginJ9tHVoz69P9iL+NdzV0m0t6eW6EUV0X5FX7HWHbVuEsUWcI0HthrzDSQJfBpw4heaT63B0/eK5auC5pL8XBbtEh4uVkCAbaazEkFvFwbogftvdBFxEx4h8DNzYNE6DrIdfwsUECZ7SQDaQ84a9PDB54K5HRijaZ+YW4BgPyxEAxXLD48rnAR2cyoTzwYyg0yQVYvBer0mOHVjqhg3noq14vCQNZ788niwmh4P6QNjNA/k+Ojw/mPgOnmMYHy1TY77VaNJtDCSFO1C43HXskhTtqaM9LNRoqIk6Ma3FsFru1FkcxmFwusPaDW/WfL/RJsgTZgWrN1rzW2kJWSabUAPW/YgGqdfNu/0Crn4szOVMQ0VLhjomcakfQoAD6RctaKlTlmiOIoVbk8NGw3gKxyXW3VRlDWRVcRRbfWryRCwGdjarMZEjph1qXQ+K6nmAEKDgYP8+FkZoDTSRx9O0ESoIlb9AwuEJpeQxHF0LenxDIe8lFA2FS5IBmDVoJJQs0h3bXeshh7qYZHk9AFRT78MZw9kzHUhcnAYGRwd309T+/wFDPTLYSFjNtgR7/zkbU8GUgVYHOjPSIuR868TwMBd76951Q9tC+1qaDKzhxCF2GZVxwcsjEMMbLSww9l2KgXkyVQ4lZk0QhnJ06zesWspfY8khzKRMKu+sj3TCEOvWBWDgyKe3OLHzoz+rrd+yUM7mccBW5XUKf/+YCjvZRleilaeuzDwXNGfXS9RM/pP03G9vTZOY057sit3MHslcOHL54VIKbfN9R3usFUi8O4KCrM6BRljSltXXRamAPjt0iBwWJqROimkMuMBVMnZL4DAxOjuvxG4fXHSkKTFjC2D80T5kN0gRs+3C3pfGRy3oSoB664pLUkNAoGXkTGArdUro4j0aL44AZnUNcmKEHXSIHBYmpE6KHWpdD4rqeYCI0GhMAdwsizz9nX1ugqCCPTHoW/mH48804T3+j0PfM6D4FfND1WOE9llTWHo2nqsUi3IHDGTD329CIs5Bkt9PeoRLWQ8E6iykB35KWdytOGungd7aj4pmaZt12GysBDS+oS0BnP4VFTPexX59TnWE+YUCSDZ5UoJzc923LZ/aSofP3zqnvdbATVUu1DCNP3BYM70kEBwiY0Ulp13ED/owXxtV5mn+tf8EGjKXQchjh+NzBjrKR7D/8SkyW2HZHuskSC/A6bL8BuG/5Ya4042j31LghGLbPTJ2PZHabAevnHNxWcp4QljAA6sHm3MhP8WfGczGbinZDMQDfECot4nzG7ccC2XAs9xPifn/XJ1Y4BFJnZt9nOOXBrZnP+sxe19cETC3ZMYRIR4QI/4qCllZQSUpZMXaGiJy66dAhgCAgMcOjEHqDf2Y5q72egxNtDsJUdEoVYtLxY4HZ88Fecnct/wqZ4XDykIfsAITOA+zV1BonjY5xG5aGNePdQX6k1ozGoxqxstytu7rSHMv2+H/ycKl8fpJWZkS7mBbt0ZIvH58r6phzjZsvC7d34M2pXrshHca2Grg7UaiOY9yYOHHdyDsM5e8BbHc0yMxjNeS2Nd5HRs4O3ijoWULHtfTPFAYw9g4SSk88I+/RwpYga5Be1fkCQ1TrkqbpxRXy0sgjkhqIPjSNDdD705KVYQVeQH3j6cYE2sJUsaMsc4rtouytBAGImETb8tp0PgBiUYbM1U8gqvxLAi6+g4qaXf41f5ewMFLip+9BH7Z+cGH3nkWZNOS44CZYPM8um6pb7Px6Edu3/2xcAg8ftn5wYfeeRZPPnx0z7l4sfzqiPc9S5EUTz58dM+5eLHhHrwM1aa9BBE96vhY44JvepM1omfW8ZwtYj20zLUcmty4MTxcez55k/d+6VFDuptTtsyI9cIt25LqdO/zuD96+/KjniWYKqcCLRSMLQ7SExxDWfZnfct4nAg7AJkxTiTEnw/ubiV9HlbI4pr5lhgmOR7XQjw/jtWS5aQPcLckBwKwE3vLcNZJNECZ5sSNjRZcCPK9+kqwfY79E/FRyfRNiq6Bq9xxLpE4g2Z0z6ymL8EFfXYbHELELtC4WQ6nmVOgsZD5Mkl8jQiR1CVwF3XYMe83GYDvzNOZer1L8h7bWMiwmzOP1THjZ2AMa5lkunHmlM5blu9Eo3knAu5/o66ozhwnd6j205wQxg4a49DyLRVCWzLmzNWqcpfPoqlKqP1vyX5tcgEJJSea/cwq9MafXh1OPnjzDBsTCy+VFIPrl03T7TJrVOfqhyZqNVAsXQjBAR1CII2TajHvNxmA78zTJdMOmmggc+i8Br0wUCFAS2dgDGuZZLpx5pTOW5bvRKPC6LrzpeFxCHtMBNS3oKL5Ai0UjC0O0hNyea98vf9Hb1LdqMp25DIdYuWQc5e/A+/gSpciLGlvsQ==|/xafeIn59YdMp+mhDhJBFQ==";
        }
    }
    
    /**
     * Picks an encoded key value through the same environment chain. Like the configuration blob,
     * it is returned as stored and never decoded here.
     */
    public static final String getEncryptedKeyPair() {
        // Debug, develop and fallback all return one identical value. Only the release branch,
        // which this label selects, returns a different one.
        String env = "release";
        if ("debug".equalsIgnoreCase(env)) {
            return "aFXFEvxKrR6sCCJBb3cViuj1MDrDBEs1bcP91ACLiNSHHG3qgv9p7g==|SEiJ6Z/jKpqEmLOXIUphuA==";
        } else if ("develop".equalsIgnoreCase(env)) {
            return "aFXFEvxKrR6sCCJBb3cViuj1MDrDBEs1bcP91ACLiNSHHG3qgv9p7g==|SEiJ6Z/jKpqEmLOXIUphuA==";
        } else if ("release".equalsIgnoreCase(env)) {
            return "kHy+3mClzO1lyUgWsGhKzDmg1U2/Im8Aomlw7Mqn0BKHHG3qgv9p7g==|EUydXRHOHPp7zF1jLp7iiw==";
        } else {
            return "aFXFEvxKrR6sCCJBb3cViuj1MDrDBEs1bcP91ACLiNSHHG3qgv9p7g==|SEiJ6Z/jKpqEmLOXIUphuA==";
        }
    }

    /**
     * Returns a fifteen-character digit string chosen by environment. Because it is text rather
     * than a number, leading zeros are kept exactly as written.
     */
    public static final String getDeviceId() {
        // Only release has its own value here; the debug, develop and fallback branches all return
        // the same identifier.
        String env = "release";
        if ("debug".equalsIgnoreCase(env)) {
            return "898000000000002";
        } else if ("develop".equalsIgnoreCase(env)) {
            return "898000000000002";
        } else if ("release".equalsIgnoreCase(env)) {
            return "000000000000000";
        } else {
            return "898000000000002";
        }
    }
    
    /**
     * Returns the version label as fixed text. The result is hyphen-separated fields ending in a
     * dotted number, and it is never computed or parsed in this class.
     */
    public static final String getVersion() {
        // Like the other getters, the label is a local constant, so the version cannot differ at
        // runtime without editing this line.
        String env = "release";
        if ("debug".equalsIgnoreCase(env)) {
            return "05-02-1.7.0";
        } else if ("develop".equalsIgnoreCase(env)) {
            return "05-02-1.7.0";
        } else if ("release".equalsIgnoreCase(env)) {
            // With the "release" label, this branch supplies the value. Debug, develop and
            // fallback share the other label, so changing the version for those environments means
            // editing three lines that must stay in step.
            return "05-02-1.8.0";
        } else {
            return "05-02-1.7.0";
        }
    }
    

    
    /**
     * The switch is public and non-final, so any class can assign it directly. It starts true, and
     * nothing in this class ever changes it.
     */
    public static boolean enabled = true;
    /**
     * Reads the field's current value on each call rather than a cached copy, so an assignment
     * made directly to the field shows up in later results on the same thread.
     */
    public static boolean isEnabled() {
        return enabled;
    }
}
