/*
 * Turns OkHttp call results into UserInfoListener calls. Each response is parsed with the shared
 * Gson into a JsonObject. When a "result" member is present, the listener gets a UserInfo;
 * otherwise it gets an integer error code. The kind chosen at construction picks the parsing
 * rules. Kind 0 treats a "result" whose loggedIn flag is false as a logged-out user rather than an
 * error. Transport failures always report -1, whatever the kind.
 */
package air.StrelkaSD.API;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import model.UserInfo;

public final class ApiCallback
  implements Callback
{
  public final int kind;
  public final UserInfoListener listener;
  public final Gson gson;
  
  public ApiCallback(UserInfoListener paramListener, Gson paramGson, int paramInt)
  {
    this.kind = paramInt;
    this.listener = paramListener;
    this.gson = paramGson;
  }
  
  @Override
  public final void onResponse(Call paramCall, Response paramResponse)
    throws IOException
  {
    ResponseBody body = paramResponse.body();
    int currentKind = this.kind;
    Gson parser = this.gson;
    UserInfoListener callback = this.listener;
    // Kinds 1 and default parse identically; only kind 0 reads the loggedIn flag.
    switch (currentKind)
    {
    case 0: 
      if ((paramResponse.isSuccessful()) && (body != null))
      {
        JsonObject json = parser.fromJson(body.string(), JsonObject.class);
        if ((json != null) && (json.get("result") != null))
        {
          // A logged-in result is built from the full JSON; a logged-out one gets the placeholder
          // below.
          if (json.get("result").getAsJsonObject().get("loggedIn").getAsBoolean())
          {
            callback.onUserInfo(new UserInfo(json));
            return;
          }
          // Reported through onUserInfo rather than onError, with success false and every other
          // field empty, false or zero.
          UserInfo info = new UserInfo();
          Integer zero = 0;
          info.success = false;
          info.userName = "";
          info.displayName = "";
          info.userId = 0;
          info.premium = false;
          info.confirmed = false;
          info.banned = false;
          info.moderator = false;
          info.points = zero;
          info.rating = zero;
          callback.onUserInfo(info);
          return;
        }
        // Only this path logs. A null JsonObject, as Gson returns for an empty body, also ends
        // here.
        Log.e("HUD_Speed", "API: getUserInfoByToken() error: result not found");
      }
      // Reached for an unsuccessful status, a null body, or a parsed body without "result".
      callback.onError(-1);
      return;
    case 1: 
      if ((paramResponse.isSuccessful()) && (body != null))
      {
        JsonObject json = parser.fromJson(body.string(), JsonObject.class);
        // Kinds other than 0 pass the server's error code through. The value -1 is used only for
        // an unsuccessful HTTP response or a missing or empty body.
        if (json == null)
        {
          callback.onError(-1);
        }
        else if (json.get("result") != null)
        {
          callback.onUserInfo(new UserInfo(json));
        }
        else
        {
          // The code in error.code is forwarded as-is; the message is read but not passed on.
          int code = json.get("error").getAsJsonObject().get("code").getAsInt();
          json.get("error").getAsJsonObject().get("message").getAsString();
          callback.onError(code);
        }
      }
      else
      {
        callback.onError(-1);
      }
      return;
    default: 
      if ((paramResponse.isSuccessful()) && (body != null))
      {
        JsonObject json = parser.fromJson(body.string(), JsonObject.class);
        if (json == null)
        {
          callback.onError(-1);
        }
        else if (json.get("result") != null)
        {
          callback.onUserInfo(new UserInfo(json));
        }
        else
        {
          int code = json.get("error").getAsJsonObject().get("code").getAsInt();
          json.get("error").getAsJsonObject().get("message").getAsString();
          callback.onError(code);
        }
      }
      else
      {
        callback.onError(-1);
      }
      return;
    }
  }
  
  @Override
  public final void onFailure(Call paramCall, IOException paramIOException)
  {
    int currentKind = this.kind;
    UserInfoListener callback = this.listener;
    switch (currentKind)
    {
    case 0: 
      // The exception text is computed and discarded, so the listener only ever sees -1.
      paramIOException.toString();
      callback.onError(-1);
      paramIOException.toString();
      return;
    case 1: 
      paramIOException.toString();
      callback.onError(-1);
      return;
    default: 
      paramIOException.toString();
      callback.onError(-1);
      return;
    }
  }
}
