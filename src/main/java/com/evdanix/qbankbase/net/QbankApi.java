/*
 * Declares the question-bank endpoints as Retrofit methods that return RxJava 2 Observables, and
 * hands out two clients built in a nested holder. getInstance returns a client built by the app's
 * RetrofitFactory at BASE_URL. getService returns a client built here at CC_URL, with a plain
 * OkHttpClient, the XML converter defined below and the RxJava 2 call adapter. Both clients are
 * static fields of the same holder class, so the first call to either accessor builds both.
 */
package com.evdanix.qbankbase.net;

import android.util.Xml;

import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.CCVideoDataXml;
import com.evdanix.qbankbase.bean.CCVideoXml;
import com.evdanix.qbankbase.bean.CityList;
import com.evdanix.qbankbase.bean.ExamPointVo;
import com.evdanix.qbankbase.bean.ListYearVo;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.bean.QbankExamDate;
import com.evdanix.qbankbase.bean.Score;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.TitlesStatistic;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;
import com.evdanix.qbankbase.bean.XqListVo;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import network.RetrofitFactory;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The question bank's server. Every call takes the common parameters (QbankRequestParams) as its
 * query and the screen's parameter map (keys a..f) as a JSON body, and answers a BaseModle.
 * getService() reaches the CC video server, which answers in XML.
 */
public interface QbankApi {
    /**
     * The relative paths in the annotations below are resolved against this base.
     */
    String BASE_URL = "http://tiku.api.qbank.example/";
    String CC_URL = "http://spark.bokecc.example/";

    /**
     * The type inside BaseModle is what the response is read into; a QbankCallback with the same
     * type argument receives it in onSuccess.
     */
    @POST("qbank/subject/list")
    Observable<BaseModle<ASList<Subject>>> fetchSubjects(@QueryMap Map<String, Object> common, @Body Map<String, Object> params);

    @POST("qbank/user/statistics")
    Observable<BaseModle<UserSubjectStatistics>> fetchStatistics(@QueryMap Map<String, Object> common, @Body Map<String, Object> params);

    @POST("qbank/user/examDate")
    Observable<BaseModle<QbankExamDate>> fetchExamDate(@QueryMap Map<String, Object> common, @Body Map<String, Object> params);

    @POST("qbank/user/targetScore")
    Observable<BaseModle<Score>> fetchTargetScore(@QueryMap Map<String, Object> common, @Body Map<String, Object> params);

    @POST("qbank/paper/list")
    Observable<BaseModle<PaperList>> fetchPaperList(@QueryMap Map<String, Object> common, @Body Map<String, Object> params);

    @POST("qbank/paper/years")
    Observable<BaseModle<ListYearVo>> fetchPaperYears(@QueryMap Map<String, Object> common, @Body Map<String, Object> params);

    @POST("qbank/paper/cities")
    Observable<BaseModle<CityList>> fetchPaperCities(@QueryMap Map<String, Object> common, @Body Map<String, Object> params);

    /**
     * Unlike the other list endpoints, the data here is a bare List rather than a wrapper object.
     */
    @POST("qbank/point/list")
    Observable<BaseModle<List<ExamPointVo>>> fetchExamPoints(@QueryMap Map<String, Object> common, @Body Map<String, Object> params);

    @POST("qbank/point/years")
    Observable<BaseModle<ListYearVo>> fetchExamPointYears(@QueryMap Map<String, Object> common, @Body Map<String, Object> params);

    @POST("qbank/xq/list")
    Observable<BaseModle<XqListVo>> fetchXqList(@QueryMap Map<String, Object> common, @Body Map<String, Object> params);

    /** a sku, b subject, c paper source, d the paper (or the user's paper for an analysis), e analysis. */
    @POST("qbank/paper/get")
    Observable<BaseModle<Paper<TitleGroup>>> fetchPaper(@QueryMap Map<String, Object> common, @Body Map<String, Object> params);

    /** The paper with the user's answers; hand-in true grades it, else it is kept to go on with. */
    @POST("qbank/paper/submit")
    Observable<BaseModle<Paper<TitleGroup>>> submitPaper(@QueryMap Map<String, Object> common, @Body Map<String, Object> params);

    /**
     * The report's groups are typed as TitleGroup, the same group type that fetchPaper returns.
     */
    @POST("qbank/paper/report")
    Observable<BaseModle<TitlesStatistic<TitleGroup>>> fetchReport(@QueryMap Map<String, Object> common, @Body Map<String, Object> params);

    /**
     * Its data is a single Boolean.
     */
    @POST("qbank/title/collect")
    Observable<BaseModle<Boolean>> collectTitle(@QueryMap Map<String, Object> common, @Body Map<String, Object> params);

    /**
     * Data typed Object, so callers get whatever the converter produces, with no fixed shape.
     */
    @POST("qbank/title/question")
    Observable<BaseModle<Object>> askQuestion(@QueryMap Map<String, Object> common, @Body Map<String, Object> params);

    /** Joins the device's subject choice (a sku, b subject) to the user. */
    @POST("qbank/user/sync")
    Observable<BaseModle<Object>> syncUser(@QueryMap Map<String, Object> common, @Body Map<String, Object> params);

    /**
     * Takes a full address and sends no body map. Only the getService client has a converter that
     * reads its CCVideoDataXml result.
     */
    @GET
    Observable<CCVideoDataXml> get(@Url String url);

    /**
     * Shared client for BASE_URL; first use of either accessor initialises Holder and so builds
     * both clients.
     */
    static QbankApi getInstance() {
        return Holder.API;
    }

    /**
     * Client whose only added converter turns XML replies into CCVideoDataXml.
     */
    static QbankApi getService() {
        return Holder.CC;
    }

    /**
     * Static fields of a nested class are built on first access to Holder, under the JVM's
     * class-initialisation lock, so each client is created once.
     */
    final class Holder {
        /**
         * Made by the app's factory, so its converters and HTTP settings are the ones
         * RetrofitFactory gives, not the ones set up for CC.
         */
        static final QbankApi API = RetrofitFactory.getInstance().create(QbankApi.class, BASE_URL);
        /**
         * Has its own OkHttpClient with default settings and shares nothing with the API client.
         */
        static final QbankApi CC = new Retrofit.Builder()
                .baseUrl(CC_URL)
                .client(new OkHttpClient())
                .addConverterFactory(new CCXmlConverter())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(QbankApi.class);
    }

    /** Reads the CC server's XML: every copy element is a play address. */
    final class CCXmlConverter extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit this factory does not handle the type, so any other
            // return type is passed on to the next converter.
            if (type != CCVideoDataXml.class) return null;
            return new Converter<ResponseBody, CCVideoDataXml>() {
                @Override
                public CCVideoDataXml convert(ResponseBody body) throws IOException {
                    // Collects addresses in document order; a reply without copy elements gives an
                    // empty list rather than an error.
                    List<CCVideoXml> list = new ArrayList<>();
                    try {
                        XmlPullParser parser = Xml.newPullParser();
                        // charStream decodes with the charset from the response's content type,
                        // falling back to UTF-8.
                        parser.setInput(body.charStream());
                        // Walks every parse event until END_DOCUMENT, so copy elements at any
                        // depth and in any number are picked up.
                        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                            if (event == XmlPullParser.START_TAG && "copy".equals(parser.getName())) {
                                // nextText reads the element's text and moves to its end tag, and
                                // trim strips surrounding whitespace. For example, "<copy>  u1
                                // </copy>" adds u1.
                                list.add(new CCVideoXml(parser.nextText().trim()));
                            }
                        }
                    } catch (Exception e) {
                        // Any parse failure is rethrown as IOException, the only checked type
                        // convert may throw, so it reaches the Observable's onError.
                        throw new IOException(e);
                    } finally {
                        // Runs on success and on failure alike, so the response body is always
                        // released.
                        body.close();
                    }
                    // Built only after a complete parse, so a failed parse never yields a partial
                    // list.
                    return new CCVideoDataXml(list);
                }
            };
        }
    }
}
