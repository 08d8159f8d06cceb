package com.drasato.llxue.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drasato.llxue.choose.model.ChooseSchoolDto;
import com.drasato.llxue.choose.response.ChooseResponseHandler;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.compare.model.SchoolInfoDto;
import com.drasato.llxue.compare.response.SchoolInfoResponseHandler;
import com.drasato.llxue.detail.callback.SchoolDetailCallback;
import com.drasato.llxue.detail.model.schooldetailold.SchoolDetailInfoDto;
import com.drasato.llxue.detail.model.schooldetailv1.SchoolDetail;
import com.drasato.llxue.detail.parser.SchoolDetailInfoParser;
import com.drasato.llxue.search.callback.SearchResponseHandler;
import com.drasato.llxue.search.model.SearchResultDto;
import com.drasato.llxue.search.model.SearchResultItem;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchoolApiTest {

    private static List<String> names(SearchResultDto dto) {
        List<String> out = new ArrayList<>();
        for (SearchResultItem i : dto.respObject.list) out.add(i.schoolTranslation);
        return out;
    }

    @Test
    public void searchPagesInTheAskedOrder() throws Exception {
        ApiCall.fresh();
        SearchResponseHandler search = new SearchResponseHandler();
        String[] byRank = {"pageSize", "2", "schoolName", "", "orderkey", "1", "orderType", "0", "pageNo"};
        assertEquals(List.of("菲利普斯学院", "霍奇基斯中学"), names((SearchResultDto) ApiCall.post(search,
                ApiUrls.SEARCH_URL, 2, join(byRank, "1"))));
        assertEquals(List.of("上加拿大学院"), names((SearchResultDto) ApiCall.post(search,
                ApiUrls.SEARCH_URL, 2, join(byRank, "2"))));
        assertEquals(List.of("霍奇基斯中学", "菲利普斯学院", "上加拿大学院"), names((SearchResultDto) ApiCall.post(search,
                ApiUrls.SEARCH_URL, 2, "pageSize", "10", "pageNo", "1", "orderkey", "0", "orderType", "1")));
        assertEquals(List.of("霍奇基斯中学"), names((SearchResultDto) ApiCall.post(search,
                ApiUrls.SEARCH_SCHOOL, 2, "pageSize", "10", "pageNo", "1", "schoolName", "hotch")));
    }

    private static String[] join(String[] a, String last) {
        String[] out = java.util.Arrays.copyOf(a, a.length + 1);
        out[a.length] = last;
        return out;
    }

    @Test
    public void filterCountsAndCompareInfo() throws Exception {
        ApiCall.fresh();
        ChooseResponseHandler choose = new ChooseResponseHandler();
        assertEquals("2", ((ChooseSchoolDto) ApiCall.post(choose, ApiUrls.CHOOSE_SCHOOL, 5,
                "schoolCountry", "美国")).respObject.schoolCount);
        assertEquals("1", ((ChooseSchoolDto) ApiCall.post(choose, ApiUrls.CHOOSE_SCHOOL, 5,
                "schoolCountry", "美国", "minCost", "0", "maxCost", "53000", "minApCount", "20", "maxApCount", ""))
                .respObject.schoolCount);

        // colleges (moment type 1) filter by subject names, which may hold commas themselves
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).setSchoolMomentType("1");
        assertEquals("2", ((ChooseSchoolDto) ApiCall.post(choose, ApiUrls.CHOOSE_SCHOOL, 5,
                "parentSubjects", "Science,Math,and Technology,Business")).respObject.schoolCount);

        SchoolInfoDto info = (SchoolInfoDto) ApiCall.post(new SchoolInfoResponseHandler(), ApiUrls.SCHOOL_INFO, 3,
                "schoolIds", "s3,s1");
        assertEquals("上加拿大学院", info.respObject.schoolInfos.get(0).schoolTranslation);
        assertEquals("1150", info.respObject.schoolInfos.get(1).schoolStuCount);
    }

    @Test
    public void collectASchoolAndFindItInTheFavourites() throws Exception {
        ApiCall.login("13800000003");
        SchoolDetailCallback detail = new SchoolDetailCallback();
        SchoolDetail before = (SchoolDetail) ApiCall.post(detail, ApiUrls.SCHOOL_DETAIL_V1_URL, 4, "schoolId", "s5");
        assertFalse(before.respObject.isCollect);
        assertEquals(1, before.respObject.blogCount);

        assertTrue(ApiCall.post(detail, ApiUrls.ADD_COLLECT_URL, 19, "collectId", "s5", "collectType", "1").result);
        assertFalse(ApiCall.post(detail, ApiUrls.ADD_COLLECT_URL, 19, "collectId", "s5", "collectType", "1").result);
        ApiCall all = ApiCall.run(detail, ApiUrls.SCHOOL_DETAIL_V1_URL.replaceAll("V1", "All"), 18,
                ApiCall.params("schoolId", "s5"));
        SchoolDetailInfoDto parsed = SchoolDetailInfoParser.parseSchoolDetailInfo(all.body);
        assertTrue(parsed.respObject.isCollect);
        assertEquals("校园印象", parsed.respObject.SchoolResult.get(0).key);

        SearchResultDto favourites = (SearchResultDto) ApiCall.post(new HttpRequester(), ApiUrls.FAVORITE_LIST_URL, 17);
        assertEquals("多伦多大学", favourites.respObject.schoolList.get(0).schoolTranslation);
        assertTrue(ApiCall.post(detail, ApiUrls.REMOVE_COLLECT_URL, 20, "collectId", "s5", "collectType", "1").result);
    }
}
