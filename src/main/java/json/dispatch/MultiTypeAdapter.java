/*
 * Turns a single class into many small strategies: the integer given at construction picks the
 * branch that each interface method runs, so one instance acts as a JSON reader, a byte encoder, a
 * validator, a filter or a factory depending on that id. The JSON branches build crash-report
 * pieces (library mapping, thread, binary image, frame) with builders, recursing into a new
 * instance for nested frame lists. The encoding branches turn a report or payload into bytes. Ids
 * that no switch names fall to each method's default branch, and a few methods ignore the id
 * entirely.
 */
package json.dispatch;

import android.util.Base64;
import android.util.JsonReader;
import android.view.ViewGroup;

import com.google.android.gms.internal.play_billing.ReportHelper;
import com.google.android.gms.tasks.Task;
import com.yandex.div.core.DivPreloader;
import com.yandex.div.core.DivViewConfig;
import com.yandex.div.histogram.HistogramFilter;
import com.yandex.div.histogram.util.Cancelable;
import com.yandex.div.internal.AssertionErrorHandler;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonParsers;
import com.yandex.div.internal.parser.JsonTopologicalSorting;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div.internal.widget.tabs.DynamicCardHeightCalculator;
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory;
import com.yandex.div.internal.widget.tabs.MaxCardHeightCalculator;
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout;
import com.yandex.div.json.TemplateParsingEnvironment;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.storage.database.DatabaseOpenHelperProvider;

import continuation.StatusCodeProvider;

import divmodel.DivDefaults;

import encoding.ReportEncoding;
import encoding.SessionState;

import model.ReportPayload;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import report.BinaryImageBuilder;
import report.CrashReport;
import report.ThreadBuilder;

import transport.PayloadTransformer;

/**
 * Raw List and unchecked casts are used because every method returns Object and the id alone
 * decides the real type.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public final class MultiTypeAdapter implements JsonObjectReader, PayloadTransformer, StatusCodeProvider, DivPreloader.Callback, DivViewConfig, HeightCalculatorFactory, TemplateParsingEnvironment.TemplateFactory, Cancelable, HistogramFilter, AssertionErrorHandler, ValueValidator, ListValidator, DatabaseOpenHelperProvider {
    // Selector read by each switch; it never changes after construction, so an instance's behavior
    // is fixed for its lifetime.
    public final int typeId;

    public MultiTypeAdapter(int typeId) {
        this.typeId = typeId;
    }

    // Id 13 measures tabs dynamically; every other id gets the max-height calculator, so an
    // unknown id still yields a usable calculator.
    public final ViewPagerFixedSizeLayout.HeightCalculator a(ViewGroup group,
            HeightCalculatorFactory.MeasureTabHeightFn measureTabHeight,
            HeightCalculatorFactory.GetTabCountFn getTabCount) {
        switch (this.typeId) {
            case 13:
                return new DynamicCardHeightCalculator(group, measureTabHeight, getTabCount);
            default:
                return new MaxCardHeightCalculator(group, measureTabHeight, getTabCount);
        }
    }

    @Override
    public final Object readJson(JsonReader in) throws IOException {
        // Id 1 reads a library mapping, 2 a thread, 3 a binary image; 0 goes to
        // ReportJson.parseObject, and 4 and anything unlisted read a frame.
        switch (this.typeId) {
            case 0:
                return ReportJson.parseObject(in);
            case 1:
                {
                    ReportHelper mapping = new ReportHelper(7);
                    // Keys are read in any order, and names not matched below are skipped, so
                    // extra fields in the input do not fail parsing.
                    in.beginObject();
                    while (in.hasNext()) {
                        String key = in.nextName();
                        switch (key) {
                            case "libraryName":
                                {
                                    String value = in.nextString();
                                    if (value == null) {
                                        throw new NullPointerException("Null libraryName");
                                    }
                                    mapping.libraryName = value;
                                    continue;
                                }
                            case "arch":
                                {
                                    String value = in.nextString();
                                    if (value == null) {
                                        throw new NullPointerException("Null arch");
                                    }
                                    mapping.arch = value;
                                    continue;
                                }
                            case "buildId":
                                {
                                    String value = in.nextString();
                                    if (value == null) {
                                        throw new NullPointerException("Null buildId");
                                    }
                                    mapping.buildId = value;
                                    continue;
                                }
                            default:
                                in.skipValue();
                                continue;
                        }
                    }
                    in.endObject();
                    return mapping.build();
                }
            case 2:
                {
                    ThreadBuilder thread = new ThreadBuilder();
                    in.beginObject();
                    while (in.hasNext()) {
                        String key = in.nextName();
                        switch (key) {
                            case "frames":
                                {
                                    // Nested frames are parsed by a fresh instance with id 4,
                                    // whose readJson routes each element to ReportJson.parseFrame.
                                    List frames = ReportJson.parseList(in, new MultiTypeAdapter(4));
                                    if (frames == null) {
                                        throw new NullPointerException("Null frames");
                                    }
                                    thread.frames = frames;
                                    continue;
                                }
                            case "name":
                                {
                                    String value = in.nextString();
                                    if (value == null) {
                                        throw new NullPointerException("Null name");
                                    }
                                    thread.name = value;
                                    continue;
                                }
                            case "importance":
                                thread.importance = in.nextInt();
                                // Bit 1 records that importance was present, since an int left at
                                // 0 cannot be told apart from an explicit 0.
                                thread.setFlags |= 1;
                                continue;
                            default:
                                in.skipValue();
                                continue;
                        }
                    }
                    in.endObject();
                    return thread.build();
                }
            case 3:
                {
                    BinaryImageBuilder image = new BinaryImageBuilder();
                    in.beginObject();
                    while (in.hasNext()) {
                        String key = in.nextName();
                        switch (key) {
                            case "name":
                                {
                                    String value = in.nextString();
                                    if (value == null) {
                                        throw new NullPointerException("Null name");
                                    }
                                    image.name = value;
                                    continue;
                                }
                            case "size":
                                image.size = in.nextLong();
                                // The image uses its own bits: 2 marks size as read and 1 marks
                                // baseAddress, so both can be zero yet still count as set.
                                image.setFlags |= 2;
                                continue;
                            case "uuid":
                                {
                                    // The uuid arrives as Base64 without line breaks; the decoded
                                    // bytes become text in CrashReport.CHARSET, and malformed
                                    // Base64 makes Base64.decode throw IllegalArgumentException.
                                    byte[] bytes = Base64.decode(in.nextString(), Base64.NO_WRAP);
                                    image.uuid = new String(bytes, CrashReport.CHARSET);
                                    continue;
                                }
                            case "baseAddress":
                                image.baseAddress = in.nextLong();
                                image.setFlags |= 1;
                                continue;
                            default:
                                in.skipValue();
                                continue;
                        }
                    }
                    in.endObject();
                    return image.build();
                }
            case 4:
                // Ids 4 and every unlisted id share the frame parser.
                return ReportJson.parseFrame(in);
            default:
                return ReportJson.parseFrame(in);
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Id 6 expects a CrashReport and encodes it as a string then UTF-8 bytes; any other id
        // casts to ReportPayload, so passing the wrong type throws ClassCastException.
        switch (this.typeId) {
            case 6:
                {
                    CrashReport report = (CrashReport) obj;
                    return ReportJson.ENCODER.encode(report).getBytes(Charset.forName("UTF-8"));
                }
            default:
                {
                    ReportPayload payload = (ReportPayload) obj;
                    ReportHelper encoder = ReportEncoding.ENCODER;
                    // The in-memory stream collects the encoder's output so it can be returned as
                    // one byte array.
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    try {
                        encoder.encode(payload, stream);
                    } catch (IOException e) {
                        // whatever was written so far is returned
                    }
                    return stream.toByteArray();
                }
        }
    }

    // Id 17 uses the companion's b check and every other id uses a, so only one instance id
    // changes the filter.
    public final boolean c(String histogramName) {
        switch (this.typeId) {
            case 17:
                return HistogramFilter.Companion.b(histogramName);
            default:
                return HistogramFilter.Companion.a(histogramName);
        }
    }

    @Override
    public final void finish(boolean hasErrors) {
        // The id is ignored here; every instance forwards the flag unchanged.
        DivPreloader.a(hasErrors);
    }

    @Override
    public final boolean isValid(Object obj) {
        // Ids 20, 21, 22 and 24 delegate to parser checks; id 23 and any other fall to the default
        // numeric check.
        switch (this.typeId) {
            case 20:
                return JsonFieldParser.a((String) obj);
            case 21:
                return JsonParsers.d(obj);
            case 22:
                return JsonParsers.c((String) obj);
            case 24:
                return JsonTopologicalSorting.a((String) obj);
            default:
                {
                    // Unboxing a null argument throws NullPointerException; otherwise zero and
                    // above pass, for example 0 is valid and -1 is not.
                    long longValue = (Long) obj;
                    // read only for the side effect of initializing the class
                    Expression defaultValue = DivDefaults.DEFAULT_VALUE;
                    return longValue >= 0L;
                }
        }
    }

    @Override
    public final Object getStatusCode(Task task) {
        switch (this.typeId) {
            case 7:
                {
                    // read only for the side effect of initializing the class
                    Object state = SessionState.SHARED;
                    return 403;
                }
            default:
                {
                    Object state = SessionState.SHARED;
                    return -1;
                }
        }
    }

    @Override
    public final boolean isValid(List list) {
        // The list check ignores the id and is the same for every instance.
        return JsonParsers.a(list);
    }
}
