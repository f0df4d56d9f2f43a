/*
 * Builds three fixed lookup tables in one constructor and hands them out through three getters.
 * The first maps a short lowercase ASCII key to a display string, the second maps the same kind of
 * key to an Android drawable resource id for a flag image, and the third maps a literal Chinese
 * name back to such a key. The key string is the only link between the tables: a name resolved
 * through the third map yields a key that can then be looked up in the other two. Nothing writes
 * to the maps after construction here, so an instance is fully populated before any getter can
 * run.
 */
package net.bralaro.goldprice.m141.data;

import java.util.HashMap;
import net.bralaro.goldprice.R;

/**
 * Holds no static state, so each instance builds its own three maps through hundreds of put calls.
 * Keeping one instance and sharing it avoids repeating that fill. Sharing is only sound while
 * callers do not modify the maps, since the getters expose the same map objects.
 */
public class FlagMap {

    /**
     * Key to display string. Keys are lowercase ASCII, with words either joined by underscores or
     * run together, and both forms can exist side by side as separate keys (for example
     * "south_africa" and "southafrica"). HashMap lookups are exact and case sensitive, so "China"
     * or "south africa" finds nothing and get returns null. Values are written as Unicode escapes,
     * which the Java compiler turns into the real characters before compiling, so they behave
     * exactly like literal text.
     */
    private HashMap<String, String> namemap = new HashMap<String, String>();

    /**
     * Reverse direction: a literal Chinese name, plus the single ASCII key "OECD", to a key of the
     * kind the other two maps use. Several names may point to one key. Because HashMap.put
     * replaces an existing value, a name put twice keeps only the key from its last put, which
     * matters for the repeated names further down.
     */
    private HashMap<String, String> engmap = new HashMap<String, String>();

    /**
     * Key to a drawable id taken from the R class that the Android build generates. The ids are
     * ints boxed as Integer. get on a key that is absent returns null, and unboxing that null into
     * an int in a caller throws NullPointerException, so callers should test for null or call
     * containsKey first.
     */
    private HashMap<String, Integer> imgmap = new HashMap<String, Integer>();

    /**
     * Fills namemap, then imgmap, then engmap. The order between maps does not matter, because no
     * map reads another while being filled. The order inside a map does matter: a key put twice
     * keeps its last value. Every entry is a literal, so supporting a new region means adding a
     * put with the identical key string to each map that should know it.
     */
    public FlagMap(){
        namemap.put("angola","\u5b89\u54e5\u62c9"); //2131230981
        namemap.put("australia","\u6fb3\u5927\u5229\u4e9a");//2131230989
        namemap.put("austria","\u5965\u5730\u5229");//2131230990
        namemap.put("belgium","\u6bd4\u5229\u65f6");//2131230998
        namemap.put("brazil","\u5df4\u897f");//2131231006
        namemap.put("canada","\u52a0\u62ff\u5927");//2131231016
        namemap.put("chile","\u667a\u5229");//2131231023
        namemap.put("china","\u4e2d\u56fd");//2131231024
        // "danish" and the "denmark" key below are separate keys with the same escaped display
        // value. engmap sends its name for this country to "danish", so "denmark" is reached only
        // by callers that already hold that exact key.
        namemap.put("danish","\u4e39\u9ea6");//2131231034
        namemap.put("denmark","\u4e39\u9ea6");//2131231037
        // "european_union" and "euro_union" are distinct keys with different display strings and,
        // in imgmap, different drawables. Each also has its own name in engmap, so they never
        // collapse into one entry.
        namemap.put("european_union","\u6b27\u76df");//2131231050
        namemap.put("euro_union","\u6b27\u5143\u533a");//2131231049
        namemap.put("france","\u6cd5\u56fd");//2131231055
        namemap.put("germany","\u5fb7\u56fd");//2131231059
        namemap.put("greece", "\u5e0c\u814a");//2131231062
        // The key uses an underscore form. engmap below maps a single longer Chinese name to it,
        // so input text must match that exact form to reach this entry.
        namemap.put("hong_kong", "\u4e2d\u56fd\u9999\u6e2f");//2131231075
        namemap.put("india","\u5370\u5ea6");//2131231079
        namemap.put("indonesia","\u5370\u5c3c");//2131231080
        namemap.put("iran","\u4f0a\u6717");//2131231081
        namemap.put("iraq","\u4f0a\u62c9\u514b");//2131231082
        namemap.put("israel","\u4ee5\u8272\u5217");//2131231085
        namemap.put("italy","\u610f\u5927\u5229");//2131231086
        namemap.put("japan","\u65e5\u672c");//2131231089
        namemap.put("korea","\u97e9\u56fd");//2131231095
        namemap.put("north_korea","\u671d\u9c9c");
        namemap.put("kuwait","\u79d1\u5a01\u7279");//2131231097
        // "libya" is put again further down with the same value. The second put replaces the entry
        // with an equal string, so the map still holds exactly one "libya" entry, and either put
        // could be removed without changing any lookup.
        namemap.put("libya","\u5229\u6bd4\u4e9a");//2131231104
        namemap.put("newzealand","\u65b0\u897f\u5170");//2131231139
        namemap.put("norway","\u632a\u5a01");//2131231145
        namemap.put("oecd","\u7ecf\u6d4e\u5408\u4f5c\u4e0e\u53d1\u5c55\u7ec4\u7ec7");//2131231146
        namemap.put("portugal","\u8461\u8404\u7259");//2131231159
        namemap.put("russia","\u4fc4\u7f57\u65af");//2131231164
        namemap.put("saudi_arabia","\u6c99\u7279\u963f\u62c9\u4f2f");//2131231173
        // A run-together alias of "saudi_arabia" with the same escaped value. In imgmap both keys
        // resolve to the same drawable, flag_saudi_arabia. engmap only ever yields "saudi_arabia",
        // so this alias serves callers that build the key some other way.
        namemap.put("saudiarabia","\u6c99\u7279\u963f\u62c9\u4f2f");//2131231173
        namemap.put("singapore","\u65b0\u52a0\u5761");//2131231179
        // "south_africa" and "southafrica" carry the same escaped value here. In imgmap, however,
        // they point to two different drawables, flag_south_africa and flag_southafrica. Which
        // image appears therefore depends on which spelling of the key the caller holds; engmap
        // yields "south_africa".
        namemap.put("south_africa","\u5357\u975e");//2131231185
        namemap.put("southafrica","\u5357\u975e");//2131231186
        namemap.put("spain","\u897f\u73ed\u7259");//2131231188
        namemap.put("sweden","\u745e\u5178");//2131231194
        namemap.put("switzerland","\u745e\u58eb");//2131231195
        namemap.put("syria","\u53d9\u5229\u4e9a");//2131231196
        // Has its own display string, but imgmap points this key at the same drawable as "china".
        // Changing either flag resource therefore affects both keys.
        namemap.put("taiwan","\u4e2d\u56fd\u53f0\u6e7e");
        namemap.put("thailand","\u6cf0\u56fd");//2131231200
        // "lreland" and "ireland" are two keys with the same escaped value, and imgmap gives each
        // its own drawable. engmap maps the Chinese name to "lreland", so text lookups reach this
        // key and flag_lreland, not "ireland".
        namemap.put("lreland","\u7231\u5c14\u5170");//2131231107
        namemap.put("ireland","\u7231\u5c14\u5170");//2131231083
        namemap.put("britain","\u82f1\u56fd");//2131231007
        namemap.put("ukraine","\u4e4c\u514b\u5170");//2131231214
        namemap.put("america","\u7f8e\u56fd");//2131230977
        namemap.put("venezuela","\u59d4\u5185\u745e\u62c9");//2131231221
        namemap.put("iceland","\u51b0\u5c9b");//2131231077
        // "mexicanos" and "mexico" share one value, and imgmap holds separate drawables for them.
        // engmap only produces "mexico".
        namemap.put("mexicanos","\u58a8\u897f\u54e5");
        namemap.put("mexico","\u58a8\u897f\u54e5");
        // "vietnam" is put again later with the same string. The later put leaves the map
        // unchanged in effect.
        namemap.put("vietnam","\u8d8a\u5357");
        namemap.put("turkey","\u571f\u8033\u5176");//2131231208
        namemap.put("slovak","\u65af\u6d1b\u4f10\u514b");//2131231180
        namemap.put("peru","\u79d8\u9c81");//2131231154
        namemap.put("zimbabwe","\u6d25\u5df4\u5e03\u97e6");
        namemap.put("slovenia","\u65af\u6d1b\u6587\u5c3c\u4e9a");
        namemap.put("luxembourg","\u5362\u68ee\u5821");//2131231108
        namemap.put("finland","\u82ac\u5170");//2131231054
        // "arab_emirates" and "theunitedarabemirates" have different display strings and different
        // drawables. engmap maps a short name to the first key and a long name to the second, so
        // the form used in the input text decides which pair is shown.
        namemap.put("arab_emirates","\u963f\u8054\u914b");
        namemap.put("theunitedarabemirates", "\u963f\u62c9\u4f2f\u8054\u5408\u914b\u957f\u56fd");
        namemap.put("estonia","\u7231\u6c99\u5c3c\u4e9a");//2131231047
        namemap.put("albania","\u963f\u5c14\u5df4\u5c3c\u4e9a");//2131230975
        namemap.put("algeria","\u963f\u5c14\u53ca\u5229\u4e9a");//2131230976
        namemap.put("afghanistan","\u963f\u5bcc\u6c57");//2131230973
        namemap.put("argentina","\u963f\u6839\u5ef7");//2131230986
        // The bare key "arab" is distinct from "arab_emirates" and "saudi_arabia". Exact matching
        // means none of these keys ever falls back to another.
        namemap.put("arab","\u963f\u62c9\u4f2f\u56fd\u5bb6\u8054\u76df");//2131230984
        namemap.put("aruba","\u963f\u9c81\u5df4");//2131230988
        namemap.put("oman","\u963f\u66fc");
        namemap.put("azerbaijan","\u963f\u585e\u62dc\u7586");
        // "egypt" and "egpyt" share one value and each has a drawable of its own name. engmap only
        // produces "egypt".
        namemap.put("egypt","\u57c3\u53ca");
        namemap.put("egpyt","\u57c3\u53ca");
        namemap.put("ethiopia","\u57c3\u585e\u4fc4\u6bd4\u4e9a");
        namemap.put("andorra","\u5b89\u9053\u5c14");//2131230980
        namemap.put("anguilla","\u5b89\u572d\u62c9");//2131230982
        namemap.put("antigua_barbuda","\u5b89\u63d0\u74dc\u548c\u5df4\u5e03\u8fbe");
        namemap.put("barbados","\u5df4\u5df4\u591a\u65af");

        namemap.put("papua_new_guinea","\u5df4\u5e03\u4e9a\u65b0\u51e0\u5185\u4e9a");
        namemap.put("bahamas","\u5df4\u54c8\u9a6c");
        namemap.put("pakistan","\u5df4\u57fa\u65af\u5766");//2131231148
        namemap.put("paraguay","\u5df4\u62c9\u572d");
        namemap.put("palestine","\u5df4\u52d2\u65af\u5766");//2131231150
        namemap.put("bahrain","\u5df4\u6797");
        namemap.put("panama","\u5df4\u62ff\u9a6c");
        namemap.put("belarus","\u767d\u4fc4\u7f57\u65af");
        namemap.put("bermuda","\u767e\u6155\u5927");//2131231001
        namemap.put("bulgaria","\u4fdd\u52a0\u5229\u4e9a");//2131231011
        namemap.put("benin","\u8d1d\u5b81");
        namemap.put("puerto_rico","\u6ce2\u591a\u9ece\u5404");//2131231160
        namemap.put("poland","\u6ce2\u5170");//2131231157
        namemap.put("bosnia_herzegovina","\u6ce2\u65af\u5c3c\u4e9a\u548c\u58a8\u585e\u54e5\u7ef4\u7eb3");
        namemap.put("bolivia","\u73bb\u5229\u7ef4\u4e9a");//2131231003
        namemap.put("belize","\u4f2f\u5229\u5179");//2131230999
        namemap.put("botswana","\u535a\u8328\u74e6\u7eb3");
        namemap.put("bhutan","\u4e0d\u4e39");//2131231002
        namemap.put("burkina","\u5e03\u57fa\u7eb3\u6cd5\u7d22");//2131231012
        namemap.put("burundi","\u5e03\u9686\u8fea");//2131231013
        namemap.put("equatorial_guinea","\u8d64\u9053\u51e0\u5185\u4e9a");//2131231045
        namemap.put("timor_leste","\u4e1c\u5e1d\u6c76");//2131231202
        namemap.put("southeast_asian","\u4e1c\u5357\u4e9a\u56fd\u5bb6\u8054\u76df");//2131231187
        namemap.put("togo","\u591a\u54e5");//2131231203
        namemap.put("dominican","\u591a\u7c73\u5c3c\u52a0\u5171\u548c\u56fd");//2131231041
        namemap.put("dominica","\u591a\u7c73\u5c3c\u514b");//2131231040
        namemap.put("ecuador","\u5384\u74dc\u591a\u5c14");//2131231042

        namemap.put("eritrea","\u5384\u7acb\u7279\u91cc\u4e9a");//2131231046
        namemap.put("faroe_islands","\u6cd5\u7f57\u7fa4\u5c9b");//2131231052
        namemap.put("polynesia_francaise","\u6cd5\u5c5e\u6ce2\u5229\u5c3c\u897f\u4e9a");//2131231158
        namemap.put("guyane_francaise","\u6cd5\u5c5e\u572d\u4e9a\u90a3");//2131231071
        namemap.put("vatican","\u68b5\u8482\u5188");//2131231220
        namemap.put("african_union","\u975e\u6d32\u8054\u76df");//2131230974
        namemap.put("philippines","\u83f2\u5f8b\u5bbe");//2131231155
        namemap.put("fiji","\u6590\u6d4e\u7fa4\u5c9b");//2131231053
        namemap.put("cape_verde","\u4f5b\u5f97\u89d2");//2131231018
        namemap.put("gambia","\u5188\u6bd4\u4e9a");//2131231057
        // "congo" and "democratic_congo" have different values and drawables. engmap keeps them
        // apart through two longer names, so a shorter name that is not listed matches neither.
        namemap.put("congo","\u521a\u679c\u5171\u548c\u56fd");//2131231026
        namemap.put("democratic_congo","\u521a\u679c\u6c11\u4e3b\u5171\u548c\u56fd");//2131231036
        namemap.put("country_colombia","\u54e5\u4f26\u6bd4\u4e9a");
        namemap.put("costa_rica","\u54e5\u65af\u8fbe\u9ece\u52a0");//2131231028
        namemap.put("grenada","\u683c\u6797\u7eb3\u8fbe");//2131231064
        namemap.put("greenland","\u683c\u9675\u5170");//2131231063
        namemap.put("georgia","\u683c\u9c81\u5409\u4e9a");//2131231058
        namemap.put("cuba","\u53e4\u5df4");//2131231031
        namemap.put("guadeloupe","\u74dc\u5fb7\u7f57\u666e");//2131231065
        namemap.put("guahan","\u5173\u5c9b");//2131231066
        namemap.put("guyana","\u572d\u4e9a\u90a3");//2131231070
        namemap.put("kazakhstan","\u54c8\u8428\u514b\u65af\u5766");//2131231091
        namemap.put("haiti","\u6d77\u5730");//2131231072
        namemap.put("netherlands","\u8377\u5170");//2131231135
        namemap.put("antilles","\u8377\u5c5e\u5b89\u7684\u5217\u65af");//2131231136
        namemap.put("honduras","\u6d2a\u90fd\u62c9\u65af");//2131231073
        namemap.put("kiribati","\u57fa\u91cc\u5df4\u65af");//2131231093
        namemap.put("djibouti","\u5409\u5e03\u63d0");//2131231038
        namemap.put("kyrgyzstan","\u5409\u5c14\u5409\u65af\u65af\u5766");//2131231098
        namemap.put("guinea","\u51e0\u5185\u4e9a");//2131231068
        namemap.put("guinea_bissau","\u51e0\u5185\u4e9a\u6bd4\u7ecd");//2131231069
        namemap.put("canary_island","\u52a0\u90a3\u5229\u7fa4\u5c9b");//2131231017
        namemap.put("ghana","\u52a0\u7eb3");//2131231060
        namemap.put("gabonese","\u52a0\u84ec");//2131231056
        namemap.put("cambodia","\u67ec\u57d4\u5be8");//2131231014
        namemap.put("czech","\u6377\u514b");//2131231033
        namemap.put("cameroon","\u5580\u9ea6\u9686");//2131231015

        namemap.put("qatar","\u5361\u5854\u5c14");//2131231161
        namemap.put("cayman","\u5f00\u66fc\u7fa4\u5c9b");//2131231019
        namemap.put("comoros","\u79d1\u6469\u7f57");//2131231025
        namemap.put("ivory_coast","\u79d1\u7279\u8fea\u74e6");//2131231087
        namemap.put("croatia","\u514b\u7f57\u5730\u4e9a");//2131231030
        namemap.put("kenya","\u80af\u5c3c\u4e9a");//2131231092
        namemap.put("cook_island","\u5e93\u514b\u7fa4\u5c9b");//2131231027
        namemap.put("latvia","\u62c9\u8131\u7ef4\u4e9a");//2131231100
        namemap.put("lesotho","\u83b1\u7d22\u6258");//2131231102
        namemap.put("lao","\u8001\u631d");//2131231099
        namemap.put("lebanon","\u9ece\u5df4\u5ae9");//2131231101
        namemap.put("lithuania","\u7acb\u9676\u5b9b");//2131231106
        namemap.put("liberia","\u5229\u6bd4\u91cc\u4e9a");//2131231103
        // Second put of "libya" with an equal value, repeating the entry above. The map size does
        // not grow.
        namemap.put("libya","\u5229\u6bd4\u4e9a");//2131231104
        namemap.put("united_nations","\u8054\u5408\u56fd");//2131231215
        namemap.put("liechtenstein","\u5217\u652f\u6566\u58eb\u767b");//2131231105
        namemap.put("reunion_island","\u7559\u5c3c\u6c6a");//2131231162
        namemap.put("rwarnda","\u5362\u65fa\u8fbe");
        namemap.put("romania","\u7f57\u9a6c\u5c3c\u4e9a");
        namemap.put("madagascar","\u9a6c\u8fbe\u52a0\u65af\u52a0");//2131231111
        namemap.put("medeira","\u9a6c\u5fb7\u62c9\u7fa4\u5c9b");//2131231121
        namemap.put("maldives","\u9a6c\u5c14\u4ee3\u592b");//2131231114
        namemap.put("malta","\u9a6c\u8033\u4ed6");//2131231116
        namemap.put("malawi","\u9a6c\u62c9\u7ef4");//2131231112
        namemap.put("malaysia","\u9a6c\u6765\u897f\u4e9a");//2131231113
        namemap.put("mali","\u9a6c\u91cc");//2131231115
        namemap.put("macedonia","\u9a6c\u5176\u987f");//2131231110
        namemap.put("marshall_island","\u9a6c\u7ecd\u5c14\u7fa4\u5c9b");//2131231117
        namemap.put("martinique","\u9a6c\u63d0\u5c3c\u514b");//2131231118

        namemap.put("mauritius","\u6bdb\u91cc\u6c42\u65af");//2131231120
        namemap.put("mauritania","\u6bdb\u91cc\u5854\u5c3c\u4e9a");//2131231119

        namemap.put("american_samoa","\u7f8e\u5c5e\u8428\u6469\u4e9a");//2131230978
        namemap.put("american_virgin_island","\u7f8e\u5c5e\u7ef4\u5c14\u4eac\u7fa4\u5c9b");//2131230979
        namemap.put("mongolia","\u8499\u53e4");//2131231127
        namemap.put("montserrat","\u8499\u7279\u585e\u62c9\u7279");//2131231128
        namemap.put("bangladesh","\u5b5f\u52a0\u62c9\u56fd");//2131230995
        namemap.put("micronesia","\u5bc6\u514b\u7f57\u5c3c\u897f\u4e9a");//2131231124
        namemap.put("myanmar","\u7f05\u7538");//2131231131
        namemap.put("moldova","\u6469\u5c14\u591a\u74e6");//2131231125
        namemap.put("morocco","\u6469\u6d1b\u54e5");//2131231129
        namemap.put("monaco","\u6469\u7eb3\u54e5");//2131231126
        namemap.put("mozambique","\u83ab\u6851\u6bd4\u514b");//2131231130
        namemap.put("namibia","\u7eb3\u7c73\u6bd4\u4e9a");//2131231132
        namemap.put("nauru","\u7459\u9c81");//2131231133
        namemap.put("nepal","\u5c3c\u6cca\u5c14");//2131231134
        namemap.put("nicaragua","\u5c3c\u52a0\u62c9\u74dc");//2131231140
        namemap.put("niger","\u5c3c\u65e5\u5c14");//2131231141
        namemap.put("niue","\u7ebd\u57c3");//2131231142

        namemap.put("palau","\u5e15\u52b3");//2131231149
        namemap.put("pitcairn_island","\u76ae\u7279\u51ef\u6069\u5c9b");//2131231156

        namemap.put("salvador","\u8428\u5c14\u74e6\u591a");//2131231169
        namemap.put("samoa","\u8428\u6469\u4e9a");//2131231170
        namemap.put("serbia","\u585e\u5c14\u7ef4\u4e9a");//2131231176
        namemap.put("sierra_leone","\u585e\u62c9\u5229\u6602");//2131231178
        namemap.put("senegal","\u585e\u5185\u52a0\u5c14");//2131231175
        namemap.put("cyprus","\u585e\u6d66\u8def\u65af");//2131231032
        namemap.put("seychelles","\u585e\u820c\u5c14");//2131231177

        namemap.put("saotome_principe","\u5723\u591a\u7f8e\u548c\u666e\u6797\u897f");//2131231172
        namemap.put("saint_helena","\u5723\u8d6b\u52d2\u62ff");//2131231166
        namemap.put("kitts_nevis","\u5723\u57fa\u8328\u548c\u5c3c\u7ef4\u65af");//2131231094
        namemap.put("saint_lucia","\u5723\u5362\u897f\u4e9a");//2131231167
        namemap.put("san_marino","\u5723\u9a6c\u529b\u8bfa");//2131231171
        // "vincent_grenadines" and "saintvincentandthegrenadines" share one value and have
        // separate drawables. engmap puts one name twice and keeps the later key, so text lookups
        // land on "saintvincentandthegrenadines".
        namemap.put("vincent_grenadines","\u5723\u6587\u68ee\u7279\u548c\u683c\u6797\u7eb3\u4e01\u65af");//2131231223
        namemap.put("saintvincentandthegrenadines","\u5723\u6587\u68ee\u7279\u548c\u683c\u6797\u7eb3\u4e01\u65af");//2131231168
        // "sri_lanka" and "srilanka" share one value, while imgmap has distinct drawables for
        // them. engmap yields "sri_lanka".
        namemap.put("sri_lanka","\u65af\u91cc\u5170\u5361");//2131231189
        namemap.put("srilanka","\u65af\u91cc\u5170\u5361");
        // Same escaped value as "slovenia" above. imgmap has an entry for "slovenija" only, and
        // the repeated engmap name ends on "slovenija", so this is the key that reaches both a
        // display string and a drawable.
        namemap.put("slovenija","\u65af\u6d1b\u6587\u5c3c\u4e9a");//2131231182
        namemap.put("swaziland","\u65af\u5a01\u58eb\u5170");//2131231193
        namemap.put("sudan","\u82cf\u4e39");//2131231191
        namemap.put("suriname","\u82cf\u91cc\u5357");//2131231192
        namemap.put("solomon_islands","\u6240\u7f57\u95e8\u7fa4\u5c9b");//2131231183
        namemap.put("somalia","\u7d22\u9a6c\u91cc");//2131231184

        namemap.put("tajikistan","\u5854\u5409\u514b\u65af\u5766");//2131231198
        namemap.put("tanzania","\u5766\u6851\u5c3c\u4e9a");//2131231199
        namemap.put("tonga","\u6c64\u52a0");//2131231205
        namemap.put("turks_caicos","\u7279\u514b\u65af\u548c\u51ef\u79d1\u65af");//2131231210
        namemap.put("trinidad_tobago","\u7279\u7acb\u5c3c\u8fbe\u548c\u591a\u5df4\u54e5");//2131231206
        namemap.put("tunisia","\u7a81\u5c3c\u65af");//2131231207
        namemap.put("tuvalu","\u56fe\u74e6\u5362");//2131231211
        namemap.put("turkmenistan","\u571f\u5e93\u66fc\u65af\u5766");//2131231209
        namemap.put("tokelau","\u6258\u514b\u52b3");//2131231204

        namemap.put("wallis_futuna","\u74e6\u5229\u65af\u4e0e\u5bcc\u56fe\u7eb3");//2131231224
        namemap.put("vanuatu","\u74e6\u52aa\u963f\u56fe");//2131231219

        namemap.put("guatemala","\u5371\u5730\u9a6c\u62c9");//2131231067
        namemap.put("brunei","\u6587\u83b1");//2131231010
        namemap.put("uganda","\u4e4c\u5e72\u8fbe");//2131231212
        namemap.put("uruguay","\u4e4c\u62c9\u572d");//2131231216
        namemap.put("uzbekistan","\u4e4c\u5179\u522b\u514b\u65af\u5766");//2131231218
        namemap.put("western_sahara","\u897f\u6492\u54c8\u62c9");//2131231225

        namemap.put("new_caledonia","\u65b0\u5580\u91cc\u591a\u5c3c\u4e9a");//2131231137
        namemap.put("hungary","\u5308\u7259\u5229"); //2131231076
        namemap.put("jamaica","\u7259\u4e70\u52a0"); //2131231088
        namemap.put("armenia","\u4e9a\u7f8e\u5c3c\u4e9a");//2131230987
        namemap.put("azores","\u4e9a\u901f\u5c14\u7fa4\u5c9b");//2131230992
        namemap.put("yemen","\u4e5f\u95e8"); //2131231226
        // "british_virgin" and "britishvirginisland" share one value and have separate drawables.
        // engmap yields "british_virgin".
        namemap.put("british_virgin","\u82f1\u5c5e\u7ef4\u5c14\u4eac\u7fa4\u5c9b");//2131231008
        namemap.put("britishvirginisland","\u82f1\u5c5e\u7ef4\u5c14\u4eac\u7fa4\u5c9b");//2131231009
        namemap.put("jordan","\u7ea6\u65e6");
        // Repeats the earlier "vietnam" put with an equal string, so the single entry is unchanged
        // in effect.
        namemap.put("vietnam","\u8d8a\u5357");//2131231222
        namemap.put("zambia","\u8d5e\u6bd4\u4e9a");//2131231227
        namemap.put("chad","\u4e4d\u5f97");//2131231022
        namemap.put("central_africa","\u4e2d\u975e");//2131231021

        // "macao" is put twice with different strings. The put on the next line replaces this one,
        // so after construction the map holds only the later, longer value. Editing this line
        // alone changes nothing visible.
        namemap.put("macao","\u6fb3\u95e8");
        namemap.put("macao","\u4e2d\u56fd\u6fb3\u95e8");
        namemap.put("gibraltar","\u76f4\u5e03\u7f57\u9640");//2131231061

        // Drawable ids come from R.drawable. Naming a field that the generated R class lacks is a
        // compile error, so a new flag needs its image added to the project's drawables before its
        // put here will build. Most entries use "flag_" plus the key, but not all; see "taiwan"
        // and "saudiarabia".
        imgmap.put("angola",R.drawable.flag_angola);
        imgmap.put("australia",R.drawable.flag_australia);
        imgmap.put("austria",R.drawable.flag_austria);
        imgmap.put("belgium",R.drawable.flag_belgium);
        imgmap.put("brazil",R.drawable.flag_brazil);
        imgmap.put("canada",R.drawable.flag_canada);
        imgmap.put("chile",R.drawable.flag_chile);

        imgmap.put("china",R.drawable.flag_china);

        imgmap.put("danish",R.drawable.flag_danish);
        imgmap.put("denmark",R.drawable.flag_denmark);
        imgmap.put("european_union",R.drawable.flag_european_union);
        imgmap.put("euro_union",R.drawable.flag_euro_union);
        imgmap.put("france",R.drawable.flag_france);
        imgmap.put("germany",R.drawable.flag_germany);
        imgmap.put("greece",R.drawable.flag_greece);
        imgmap.put("hong_kong",R.drawable.flag_hong_kong);
        imgmap.put("india",R.drawable.flag_india);
        imgmap.put("indonesia",R.drawable.flag_indonesia);
        imgmap.put("iran",R.drawable.flag_iran);
        imgmap.put("iraq",R.drawable.flag_iraq);
        imgmap.put("israel",R.drawable.flag_israel);
        imgmap.put("italy",R.drawable.flag_italy);
        imgmap.put("japan",R.drawable.flag_japan);
        imgmap.put("korea",R.drawable.flag_korea);
        imgmap.put("kuwait",R.drawable.flag_kuwait);
        imgmap.put("libya",R.drawable.flag_libya);
        imgmap.put("newzealand",R.drawable.flag_newzealand);
        imgmap.put("norway",R.drawable.flag_norway);
        imgmap.put("oecd",R.drawable.flag_oecd);
        imgmap.put("portugal",R.drawable.flag_portugal);
        imgmap.put("russia",R.drawable.flag_russia);
        imgmap.put("saudi_arabia",R.drawable.flag_saudi_arabia);
        // Reuses flag_saudi_arabia rather than a separate resource. This contrasts with the
        // south_africa pair just below, which use two different drawables.
        imgmap.put("saudiarabia",R.drawable.flag_saudi_arabia);
        imgmap.put("singapore",R.drawable.flag_singapore);
        imgmap.put("south_africa",R.drawable.flag_south_africa);
        imgmap.put("southafrica",R.drawable.flag_southafrica);
        imgmap.put("spain",R.drawable.flag_spain);
        imgmap.put("sweden",R.drawable.flag_sweden);
        imgmap.put("switzerland",R.drawable.flag_switzerland);
        imgmap.put("syria",R.drawable.flag_syria);
        // Points at flag_china, not a drawable named after this key. Replacing the "china" image
        // changes what this key shows too.
        imgmap.put("taiwan",R.drawable.flag_china);
        imgmap.put("thailand",R.drawable.flag_thailand);
        // "lreland" and "ireland" each get their own drawable. engmap resolves to "lreland", so
        // flag_lreland is the one shown for text lookups.
        imgmap.put("lreland",R.drawable.flag_lreland);
        imgmap.put("ireland",R.drawable.flag_ireland);
        imgmap.put("britain",R.drawable.flag_britain);
        imgmap.put("ukraine",R.drawable.flag_ukraine);
        imgmap.put("america",R.drawable.flag_america);
        imgmap.put("venezuela",R.drawable.flag_venezuela);
        imgmap.put("iceland",R.drawable.flag_iceland);
        imgmap.put("mexicanos",R.drawable.flag_mexicanos);
        imgmap.put("mexico",R.drawable.flag_mexico);
        // "vietnam" is put again near the end of this map with the same id. Either put alone gives
        // the same result.
        imgmap.put("vietnam",R.drawable.flag_vietnam);
        imgmap.put("turkey",R.drawable.flag_turkey);
        imgmap.put("slovak",R.drawable.flag_slovak);
        imgmap.put("peru",R.drawable.flag_peru);
        imgmap.put("zimbabwe",R.drawable.flag_zimbabwe);
        imgmap.put("luxembourg",R.drawable.flag_luxembourg);
        imgmap.put("finland",R.drawable.flag_finland);
        imgmap.put("arab_emirates",R.drawable.flag_arab_emirates);
        imgmap.put("theunitedarabemirates",R.drawable.flag_theunitedarabemirates);
        imgmap.put("estonia",R.drawable.flag_estonia);
        imgmap.put("albania",R.drawable.flag_albania);
        imgmap.put("algeria",R.drawable.flag_algeria);
        imgmap.put("afghanistan",R.drawable.flag_afghanistan);
        imgmap.put("argentina",R.drawable.flag_argentina);
        imgmap.put("arab",R.drawable.flag_arab);
        imgmap.put("aruba",R.drawable.flag_aruba);
        imgmap.put("oman",R.drawable.flag_oman);
        imgmap.put("azerbaijan",R.drawable.flag_azerbaijan);
        imgmap.put("egypt",R.drawable.flag_egypt);
        imgmap.put("egpyt",R.drawable.flag_egpyt);
        imgmap.put("ethiopia",R.drawable.flag_ethiopia);
        imgmap.put("andorra",R.drawable.flag_andorra);
        imgmap.put("anguilla",R.drawable.flag_anguilla);
        imgmap.put("antigua_barbuda",R.drawable.flag_antigua_barbuda);
        imgmap.put("barbados",R.drawable.flag_barbados);
        imgmap.put("papua_new_guinea",R.drawable.flag_papua_new_guinea);
        imgmap.put("bahamas",R.drawable.flag_bahamas);
        imgmap.put("pakistan",R.drawable.flag_pakistan);
        imgmap.put("paraguay",R.drawable.flag_paraguay);
        imgmap.put("palestine",R.drawable.flag_palestine);
        imgmap.put("bahrain",R.drawable.flag_bahrain);
        imgmap.put("panama",R.drawable.flag_panama);
        imgmap.put("belarus",R.drawable.flag_belarus);
        imgmap.put("bermuda",R.drawable.flag_bermuda);
        imgmap.put("bulgaria",R.drawable.flag_bulgaria);
        imgmap.put("benin",R.drawable.flag_benin);
        imgmap.put("puerto_rico",R.drawable.flag_puerto_rico);
        imgmap.put("poland",R.drawable.flag_poland);
        imgmap.put("bosnia_herzegovina",R.drawable.flag_bosnia_herzegovina);
        imgmap.put("bolivia",R.drawable.flag_bolivia);
        imgmap.put("belize",R.drawable.flag_belize);
        imgmap.put("botswana",R.drawable.flag_botswana);
        imgmap.put("bhutan",R.drawable.flag_bhutan);
        imgmap.put("burkina",R.drawable.flag_burkina);
        imgmap.put("burundi",R.drawable.flag_burundi);
        // Placed away from the other north/Korea entries. HashMap keeps no insertion order, so the
        // position of a put among the others changes nothing except for repeated keys. Iteration
        // order over any of these maps is unspecified and should not be relied on.
        imgmap.put("north_korea",R.drawable.flag_north_korea);
        imgmap.put("equatorial_guinea",R.drawable.flag_equatorial_guinea);
        imgmap.put("timor_leste",R.drawable.flag_timor_leste);
        imgmap.put("southeast_asian",R.drawable.flag_southeast_asian);
        imgmap.put("togo",R.drawable.flag_togo);
        imgmap.put("dominican",R.drawable.flag_dominican);
        imgmap.put("dominica",R.drawable.flag_dominica);
        imgmap.put("ecuador",R.drawable.flag_ecuador);
        imgmap.put("eritrea",R.drawable.flag_eritrea);
        imgmap.put("faroe_islands",R.drawable.flag_faroe_islands);
        imgmap.put("polynesia_francaise",R.drawable.flag_polynesia_francaise);
        imgmap.put("guyane_francaise",R.drawable.flag_guyane_francaise);
        imgmap.put("vatican",R.drawable.flag_vatican);
        imgmap.put("african_union",R.drawable.flag_african_union);
        imgmap.put("philippines",R.drawable.flag_philippines);
        imgmap.put("fiji",R.drawable.flag_fiji);
        imgmap.put("cape_verde",R.drawable.flag_cape_verde);
        imgmap.put("gambia",R.drawable.flag_gambia);
        imgmap.put("congo",R.drawable.flag_congo);
        imgmap.put("democratic_congo",R.drawable.flag_democratic_congo);
        imgmap.put("country_colombia",R.drawable.flag_country_colombia);
        imgmap.put("costa_rica",R.drawable.flag_costa_rica);
        imgmap.put("grenada",R.drawable.flag_grenada);
        imgmap.put("greenland",R.drawable.flag_greenland);
        imgmap.put("georgia",R.drawable.flag_georgia);
        imgmap.put("cuba",R.drawable.flag_cuba);
        imgmap.put("guadeloupe",R.drawable.flag_guadeloupe);
        imgmap.put("guahan",R.drawable.flag_guahan);
        imgmap.put("guyana",R.drawable.flag_guyana);
        imgmap.put("kazakhstan",R.drawable.flag_kazakhstan);
        imgmap.put("haiti",R.drawable.flag_haiti);
        imgmap.put("netherlands",R.drawable.flag_netherlands);
        imgmap.put("netherlands_antilles",R.drawable.flag_netherlands_antilles);
        imgmap.put("honduras",R.drawable.flag_honduras);
        imgmap.put("kiribati",R.drawable.flag_kiribati);
        imgmap.put("djibouti",R.drawable.flag_djibouti);
        imgmap.put("kyrgyzstan",R.drawable.flag_kyrgyzstan);
        imgmap.put("guinea",R.drawable.flag_guinea);
        imgmap.put("guinea_bissau",R.drawable.flag_guinea_bissau);
        imgmap.put("canary_island",R.drawable.flag_canary_island);
        imgmap.put("ghana",R.drawable.flag_ghana);
        imgmap.put("gabonese",R.drawable.flag_gabonese);
        imgmap.put("cambodia",R.drawable.flag_cambodia);
        imgmap.put("czech",R.drawable.flag_czech);
        imgmap.put("cameroon",R.drawable.flag_cameroon);

        imgmap.put("qatar",R.drawable.flag_qatar);
        imgmap.put("cayman",R.drawable.flag_cayman);
        imgmap.put("comoros",R.drawable.flag_comoros);
        imgmap.put("ivory_coast",R.drawable.flag_ivory_coast);
        imgmap.put("croatia",R.drawable.flag_croatia);
        imgmap.put("kenya",R.drawable.flag_kenya);
        imgmap.put("cook_island",R.drawable.flag_cook_island);
        imgmap.put("latvia",R.drawable.flag_latvia);
        imgmap.put("lesotho",R.drawable.flag_lesotho);
        imgmap.put("lao",R.drawable.flag_lao);
        imgmap.put("lebanon",R.drawable.flag_lebanon);
        imgmap.put("lithuania",R.drawable.flag_lithuania);
        imgmap.put("liberia",R.drawable.flag_liberia);
        // Repeats the earlier "libya" put with the same id, so the entry count does not change.
        imgmap.put("libya",R.drawable.flag_libya);
        imgmap.put("united_nations",R.drawable.flag_united_nations);
        imgmap.put("liechtenstein",R.drawable.flag_liechtenstein);
        imgmap.put("reunion_island",R.drawable.flag_reunion_island);
        imgmap.put("rwarnda",R.drawable.flag_rwarnda);
        imgmap.put("romania",R.drawable.flag_romania);

        imgmap.put("madagascar",R.drawable.flag_madagascar);
        imgmap.put("medeira",R.drawable.flag_medeira);
        imgmap.put("maldives",R.drawable.flag_maldives);
        imgmap.put("malta",R.drawable.flag_malta);
        imgmap.put("malawi",R.drawable.flag_malawi);
        imgmap.put("malaysia",R.drawable.flag_malaysia);
        imgmap.put("mali",R.drawable.flag_mali);
        imgmap.put("macedonia",R.drawable.flag_macedonia);
        imgmap.put("marshall_island",R.drawable.flag_marshall_island);
        imgmap.put("martinique",R.drawable.flag_martinique);
        imgmap.put("mauritius",R.drawable.flag_mauritius);
        imgmap.put("mauritania",R.drawable.flag_mauritania);

        imgmap.put("american_samoa",R.drawable.flag_american_samoa);
        imgmap.put("american_virgin_island",R.drawable.flag_american_virgin_island);
        imgmap.put("mongolia",R.drawable.flag_mongolia);
        imgmap.put("montserrat",R.drawable.flag_montserrat);
        imgmap.put("bangladesh",R.drawable.flag_bangladesh);
        imgmap.put("micronesia",R.drawable.flag_micronesia);
        imgmap.put("myanmar",R.drawable.flag_myanmar);
        imgmap.put("moldova",R.drawable.flag_moldova);
        imgmap.put("morocco",R.drawable.flag_morocco);
        imgmap.put("monaco",R.drawable.flag_monaco);
        imgmap.put("mozambique",R.drawable.flag_mozambique);
        imgmap.put("namibia",R.drawable.flag_namibia);
        imgmap.put("nauru",R.drawable.flag_nauru);
        imgmap.put("nepal",R.drawable.flag_nepal);
        imgmap.put("nicaragua",R.drawable.flag_nicaragua);
        imgmap.put("niger",R.drawable.flag_niger);
        imgmap.put("niue",R.drawable.flag_niue);

        imgmap.put("palau",R.drawable.flag_palau);
        imgmap.put("pitcairn_island",R.drawable.flag_pitcairn_island);

        imgmap.put("salvador",R.drawable.flag_salvador);
        imgmap.put("samoa",R.drawable.flag_samoa);

        imgmap.put("serbia",R.drawable.flag_serbia);
        imgmap.put("sierra_leone",R.drawable.flag_sierra_leone);
        imgmap.put("senegal",R.drawable.flag_senegal);
        imgmap.put("cyprus",R.drawable.flag_cyprus);
        imgmap.put("seychelles",R.drawable.flag_seychelles);

        imgmap.put("saotome_principe",R.drawable.flag_saotome_principe);
        imgmap.put("saint_helena",R.drawable.flag_saint_helena);
        imgmap.put("kitts_nevis",R.drawable.flag_kitts_nevis);
        imgmap.put("saint_lucia",R.drawable.flag_saint_lucia);
        imgmap.put("san_marino",R.drawable.flag_san_marino);
        imgmap.put("vincent_grenadines",R.drawable.flag_vincent_grenadines);
        imgmap.put("saintvincentandthegrenadines",R.drawable.flag_saintvincentandthegrenadines);
        imgmap.put("sri_lanka",R.drawable.flag_sri_lanka);
        imgmap.put("srilanka",R.drawable.flag_srilanka);
        // The only Slovenia-related drawable key. A caller holding "slovenia" gets null from this
        // map.
        imgmap.put("slovenija",R.drawable.flag_slovenija);
        imgmap.put("swaziland",R.drawable.flag_swaziland);
        imgmap.put("sudan",R.drawable.flag_sudan);
        imgmap.put("suriname",R.drawable.flag_suriname);
        imgmap.put("solomon_islands",R.drawable.flag_solomon_islands);
        imgmap.put("somalia",R.drawable.flag_somalia);

        imgmap.put("tajikistan",R.drawable.flag_tajikistan);
        imgmap.put("tanzania",R.drawable.flag_tanzania);
        imgmap.put("tonga",R.drawable.flag_tonga);
        imgmap.put("turks_caicos",R.drawable.flag_turks_caicos);
        imgmap.put("trinidad_tobago",R.drawable.flag_trinidad_tobago);
        imgmap.put("tunisia",R.drawable.flag_tunisia);
        imgmap.put("tuvalu",R.drawable.flag_tuvalu);
        imgmap.put("turkmenistan",R.drawable.flag_turkmenistan);
        imgmap.put("tokelau",R.drawable.flag_tokelau);

        imgmap.put("wallis_futuna",R.drawable.flag_wallis_futuna);
        imgmap.put("vanuatu",R.drawable.flag_vanuatu);

        imgmap.put("guatemala",R.drawable.flag_guatemala);
        imgmap.put("brunei",R.drawable.flag_brunei);
        imgmap.put("uganda",R.drawable.flag_uganda);
        imgmap.put("uruguay",R.drawable.flag_uruguay);
        imgmap.put("uzbekistan",R.drawable.flag_uzbekistan);
        imgmap.put("western_sahara",R.drawable.flag_western_sahara);

        imgmap.put("new_caledonia",R.drawable.flag_new_caledonia);
        imgmap.put("hungary",R.drawable.flag_hungary);
        imgmap.put("jamaica",R.drawable.flag_jamaica);
        imgmap.put("armenia",R.drawable.flag_armenia);
        imgmap.put("azores",R.drawable.flag_azores);
        imgmap.put("yemen",R.drawable.flag_yemen);
        imgmap.put("british_virgin",R.drawable.flag_british_virgin);
        imgmap.put("britishvirginisland",R.drawable.flag_britishvirginisland);
        imgmap.put("jordan",R.drawable.flag_jordan);
        // Second put of "vietnam" with the same id as before.
        imgmap.put("vietnam",R.drawable.flag_vietnam);
        imgmap.put("zambia",R.drawable.flag_zambia);
        imgmap.put("chad",R.drawable.flag_chad);
        imgmap.put("central_africa",R.drawable.flag_central_africa);

        // One drawable serves both Chinese names that engmap sends to "macao".
        imgmap.put("macao",R.drawable.flag_macao);
        imgmap.put("gibraltar",R.drawable.flag_gibraltar);


        // Keys are matched character for character. A name with extra spaces, another character
        // form, or a shorter or longer wording finds nothing unless that exact form is listed.
        // That is why some keys appear under several names, such as the two entries on the next
        // lines that both map to "australia".
        engmap.put("安哥拉","angola");
        engmap.put("澳大利亚","australia");
        engmap.put("澳洲","australia");
        engmap.put("奥地利","austria");
        engmap.put("比利时","belgium");
        engmap.put("巴西","brazil");
        engmap.put("加拿大","canada");
        engmap.put("智利","chile");
        engmap.put("中国","china");
        // Resolves to "danish", not "denmark". Both keys exist in namemap and imgmap, but only
        // "danish" is reachable from text through this map.
        engmap.put("丹麦","danish");
        engmap.put("欧盟","european_union");
        engmap.put("欧元区","euro_union");
        engmap.put("法国","france");
        engmap.put("德国","germany");
        engmap.put("希腊","greece");
        // Only this longer form maps to "hong_kong". Input holding just a shorter form finds no
        // key here.
        engmap.put("中国香港","hong_kong");
        engmap.put("印度","india");
        // Two names, one short and one long, both resolve to "indonesia". This lets either form
        // found in text reach the same display string and flag.
        engmap.put("印尼","indonesia");
        engmap.put("印度尼西亚","indonesia");
        engmap.put("伊朗","iran");
        engmap.put("伊拉克","iraq");
        engmap.put("以色列","israel");
        engmap.put("意大利","italy");
        engmap.put("日本","japan");
        engmap.put("韩国","korea");
        engmap.put("朝鲜","north_korea");
        engmap.put("科威特","kuwait");
        engmap.put("利比亚","libya");
        engmap.put("新西兰","newzealand");
        engmap.put("挪威","norway");
        engmap.put("经济合作与发展组织","oecd");
        // The only ASCII key in this map. Matching is case sensitive, so "oecd" or "Oecd" in the
        // input returns null, while the Chinese full name just above reaches the same key.
        engmap.put("OECD","oecd");
        engmap.put("葡萄牙","portugal");
        engmap.put("俄罗斯","russia");
        engmap.put("沙特阿拉伯","saudi_arabia");
        engmap.put("新加坡","singapore");
        engmap.put("南非","south_africa");
        engmap.put("西班牙","spain");
        engmap.put("瑞典","sweden");
        engmap.put("瑞士","switzerland");
        engmap.put("叙利亚","syria");
        engmap.put("中国台湾","taiwan");
        engmap.put("泰国","thailand");
        // Resolves to the key "lreland", spelled as it stands. That key exists in both namemap and
        // imgmap, so this name gets a display string and a drawable.
        engmap.put("爱尔兰","lreland");
        engmap.put("英国","britain");
        engmap.put("乌克兰","ukraine");
        engmap.put("美国","america");
        engmap.put("委内瑞拉","venezuela");
        engmap.put("冰岛","iceland");


        // No name here resolves to "mexicanos". That key is reached only by callers that already
        // hold it.
        engmap.put("墨西哥","mexico");
        engmap.put("越南","vietnam");
        engmap.put("土耳其","turkey");
        engmap.put("斯洛伐克","slovak");
        engmap.put("秘鲁","peru");
        engmap.put("津巴布韦","zimbabwe");
        // This name is put again further down with "slovenija". The later put wins, so after
        // construction it resolves to "slovenija" and this line has no lasting effect.
        engmap.put("斯洛文尼亚","slovenia");
        engmap.put("卢森堡","luxembourg");
        engmap.put("芬兰","finland");
        // The short and long names resolve to two different keys, "arab_emirates" and
        // "theunitedarabemirates". Each has its own display string and drawable.
        engmap.put("阿联酋","arab_emirates");
        engmap.put("阿拉伯联合酋长国","theunitedarabemirates");
        engmap.put("爱沙尼亚","estonia");
        engmap.put("阿尔巴尼亚","albania");
        engmap.put("阿尔及利亚","algeria");
        engmap.put("阿富汗","afghanistan");
        engmap.put("阿根廷","argentina");
        engmap.put("阿拉伯国家联盟","arab");
        engmap.put("阿鲁巴","aruba");
        engmap.put("阿曼","oman");
        engmap.put("阿塞拜疆","azerbaijan");
        // Only "egypt" is produced here; "egpyt" has no name pointing to it.
        engmap.put("埃及","egypt");
        engmap.put("埃塞俄比亚","ethiopia");
        engmap.put("安道尔","andorra");
        engmap.put("安圭拉","anguilla");
        engmap.put("安提瓜和巴布达","antigua_barbuda");
        engmap.put("巴巴多斯","barbados");
        engmap.put("巴布亚新几内亚","papua_new_guinea");
        engmap.put("巴哈马","bahamas");

        engmap.put("巴基斯坦","pakistan");
        engmap.put("巴拉圭","paraguay");
        engmap.put("巴勒斯坦","palestine");
        engmap.put("巴林","bahrain");
        engmap.put("巴拿马","panama");
        engmap.put("白俄罗斯","belarus");
        engmap.put("百慕大","bermuda");
        engmap.put("保加利亚","bulgaria");
        engmap.put("贝宁","benin");
        engmap.put("波多黎各","puerto_rico");
        engmap.put("波兰","poland");
        engmap.put("波斯尼亚和墨塞哥维纳","bosnia_herzegovina");
        engmap.put("玻利维亚","bolivia");
        engmap.put("伯利兹","belize");
        engmap.put("博茨瓦纳","botswana");
        engmap.put("不丹","bhutan");
        engmap.put("布基纳法索","burkina");
        engmap.put("布隆迪","burundi");
        engmap.put("赤道几内亚","equatorial_guinea");
        engmap.put("东帝汶","timor_leste");
        engmap.put("东南亚国家联盟","southeast_asian");
        engmap.put("多哥","togo");
        engmap.put("多米尼加共和国","dominican");
        engmap.put("多米尼克","dominica");
        engmap.put("厄瓜多尔","ecuador");

        engmap.put("厄立特里亚","eritrea");
        engmap.put("法罗群岛","faroe_islands");
        engmap.put("法属波利尼西亚","polynesia_francaise");
        engmap.put("法属圭亚那","guyane_francaise");
        engmap.put("梵蒂冈","vatican");
        engmap.put("非洲联盟","african_union");
        engmap.put("菲律宾","philippines");
        engmap.put("斐济群岛","fiji");
        engmap.put("佛得角","cape_verde");
        engmap.put("冈比亚","gambia");
        // The two Congo entries are told apart only by their full literal names. A name that
        // matches neither exactly returns null rather than a nearest key.
        engmap.put("刚果共和国","congo");
        engmap.put("刚果民主共和国","democratic_congo");
        engmap.put("哥伦比亚","country_colombia");
        engmap.put("哥斯达黎加","costa_rica");
        engmap.put("格林纳达","grenada");
        engmap.put("格陵兰","greenland");
        engmap.put("格鲁吉亚","georgia");
        engmap.put("古巴","cuba");
        engmap.put("瓜德罗普","guadeloupe");
        engmap.put("关岛","guahan");
        engmap.put("圭亚那","guyana");
        engmap.put("哈萨克斯坦","kazakhstan");
        engmap.put("海地","haiti");
        engmap.put("荷兰","netherlands");
        engmap.put("荷属安的列斯","netherlands_antilles");
        engmap.put("洪都拉斯","honduras");
        engmap.put("基里巴斯","kiribati");
        engmap.put("吉布提","djibouti");
        engmap.put("吉尔吉斯斯坦","kyrgyzstan");
        engmap.put("几内亚","guinea");
        engmap.put("几内亚比绍","guinea_bissau");
        engmap.put("加那利群岛","canary_island");
        engmap.put("加纳","ghana");
        engmap.put("加蓬","gabonese");
        engmap.put("柬埔寨","cambodia");
        engmap.put("捷克","czech");
        engmap.put("喀麦隆","cameroon");

        engmap.put("卡塔尔","qatar");
        engmap.put("开曼群岛","cayman");
        engmap.put("科摩罗","comoros");
        engmap.put("科特迪瓦","ivory_coast");
        engmap.put("克罗地亚","croatia");
        engmap.put("肯尼亚","kenya");
        engmap.put("库克群岛","cook_island");
        engmap.put("拉脱维亚","latvia");
        engmap.put("莱索托","lesotho");
        engmap.put("老挝","lao");
        engmap.put("黎巴嫩","lebanon");
        engmap.put("立陶宛","lithuania");
        engmap.put("利比里亚","liberia");
        engmap.put("利比亚","libya");
        engmap.put("联合国","united_nations");
        engmap.put("列支敦士登","liechtenstein");
        engmap.put("留尼汪","reunion_island");
        engmap.put("卢旺达","rwarnda");
        engmap.put("罗马尼亚","romania");
        engmap.put("马达加斯加","madagascar");
        engmap.put("马德拉群岛","medeira");
        engmap.put("马尔代夫","maldives");
        engmap.put("马耳他","malta");
        engmap.put("马拉维","malawi");
        engmap.put("马来西亚","malaysia");
        engmap.put("马里","mali");
        engmap.put("马其顿","macedonia");
        engmap.put("马绍尔群岛","marshall_island");
        engmap.put("马提尼克","martinique");

        engmap.put("毛里求斯","mauritius");
        engmap.put("毛里塔尼亚","mauritania");

        engmap.put("美属萨摩亚","american_samoa");
        engmap.put("美属维尔京群岛","american_virgin_island");
        engmap.put("蒙古","mongolia");
        engmap.put("蒙特塞拉特","montserrat");
        engmap.put("孟加拉国","bangladesh");
        engmap.put("密克罗尼西亚","micronesia");
        engmap.put("缅甸","myanmar");
        engmap.put("摩尔多瓦","moldova");
        engmap.put("摩洛哥","morocco");
        engmap.put("摩纳哥","monaco");
        engmap.put("莫桑比克","mozambique");
        engmap.put("纳米比亚","namibia");
        engmap.put("瑙鲁","nauru");
        engmap.put("尼泊尔","nepal");
        engmap.put("尼加拉瓜","nicaragua");
        engmap.put("尼日尔","niger");
        engmap.put("纽埃","niue");

        engmap.put("帕劳","palau");
        engmap.put("皮特凯恩岛","pitcairn_island");

        engmap.put("萨尔瓦多","salvador");
        engmap.put("萨摩亚","samoa");

        engmap.put("塞尔维亚","serbia");
        engmap.put("塞拉利昂","sierra_leone");
        engmap.put("塞内加尔","senegal");
        engmap.put("塞浦路斯","cyprus");
        engmap.put("塞舌尔","seychelles");

        engmap.put("圣多美和普林西","saotome_principe");
        engmap.put("圣赫勒拿","saint_helena");
        engmap.put("圣基茨和尼维斯","kitts_nevis");
        engmap.put("圣卢西亚","saint_lucia");
        engmap.put("圣马力诺","san_marino");
        // This name is put twice. The put on the next line replaces this one, so the name resolves
        // to "saintvincentandthegrenadines" and "vincent_grenadines" is not reachable through this
        // map.
        engmap.put("圣文森特和格林纳丁斯","vincent_grenadines");
        engmap.put("圣文森特和格林纳丁斯","saintvincentandthegrenadines");
        // Yields the underscore key "sri_lanka". The run-together "srilanka" key has no name of
        // its own here.
        engmap.put("斯里兰卡","sri_lanka");
        // Second put of the same name seen earlier. It replaces "slovenia" with "slovenija", which
        // is the key that has a drawable in imgmap.
        engmap.put("斯洛文尼亚","slovenija");
        engmap.put("斯威士兰","swaziland");
        engmap.put("苏丹","sudan");
        engmap.put("苏里南","suriname");
        engmap.put("所罗门群岛","solomon_islands");
        engmap.put("索马里","somalia");

        engmap.put("塔吉克斯坦","tajikistan");
        engmap.put("坦桑尼亚","tanzania");
        engmap.put("汤加","tonga");
        engmap.put("特克斯和凯科斯","turks_caicos");
        engmap.put("特立尼达和多巴哥","trinidad_tobago");
        engmap.put("突尼斯","tunisia");
        engmap.put("图瓦卢","tuvalu");
        engmap.put("土库曼斯坦","turkmenistan");
        engmap.put("托克劳","tokelau");

        engmap.put("瓦利斯与富图纳","wallis_futuna");
        engmap.put("瓦努阿图","vanuatu");

        engmap.put("危地马拉","guatemala");
        engmap.put("文莱","brunei");
        engmap.put("乌干达","uganda");
        engmap.put("乌拉圭","uruguay");
        engmap.put("乌兹别克斯坦","uzbekistan");
        engmap.put("西撒哈拉","western_sahara");

        engmap.put("新喀里多尼亚","new_caledonia");
        engmap.put("匈牙利","hungary");
        engmap.put("牙买加","jamaica");
        engmap.put("亚美尼亚","armenia");
        engmap.put("亚速尔群岛","azores");
        engmap.put("也门","yemen");
        // Yields "british_virgin". The "britishvirginisland" key has no name pointing to it.
        engmap.put("英属维尔京群岛","british_virgin");
        engmap.put("约旦","jordan");
        // Repeats an earlier put with the same key and value, so the entry stays as it was.
        engmap.put("越南","vietnam");
        engmap.put("赞比亚","zambia");
        engmap.put("乍得","chad");
        engmap.put("中非","central_africa");

        // Both this name and the longer one on the next line resolve to "macao". Both therefore
        // get the display string that survives the repeated put in namemap and the single
        // flag_macao drawable.
        engmap.put("澳门","macao");
        engmap.put("中国澳门","macao");
        engmap.put("直布罗陀","gibraltar");


    }

    /**
     * Returns the field itself, with no copy made in this method. Puts or removes done by a caller
     * change the table for every user of this instance. get on a name that is not listed returns
     * null, which callers must handle before using the result as a key.
     */
    public HashMap<String, String> getEngMap(){
        return engmap;
    }

    /**
     * Returns the live imgmap. Values are boxed ids, and a missing key yields null, which throws
     * NullPointerException if unboxed straight into an int.
     */
    public HashMap<String, Integer> getImgMap(){
        return imgmap;
    }

    /**
     * Returns the live namemap. A key missing here, including one that imgmap does hold, yields
     * null, so callers showing text should have a fallback.
     */
    public HashMap<String, String> getNameMap(){
        return namemap;
    }

}
