// Stand-in for Novate's NovateResponse: the {"code","msg","data"} envelope as a Gson target.
package com.tamic.novate;

import com.google.gson.JsonElement;

public class NovateResponse {
    public String code;
    public String msg;
    public JsonElement data;
}
