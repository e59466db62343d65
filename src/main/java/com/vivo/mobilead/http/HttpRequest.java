/*
 * Runs one HTTP exchange described by a wrapped AbstractRequest, with an optional retry loop
 * around it. execute checks that the network is available and that the request has not been
 * canceled, builds a form-encoded query from the parameters, opens the connection, sends the body
 * when the type is 2, and reads the response. On a 200 response the request parses the stream and
 * receives the result through deliver. Every other outcome ends in a RequestException, so
 * executeWithRetry, which catches only that exception, treats those outcomes as retryable
 * failures.
 */
package com.vivo.mobilead.http;

import android.net.Uri;

import com.vivo.mobilead.manager.AppManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import o0o0o0o.OOOoO0.OOOoO0.o0o0oO.o0o0oO.OOOoO0_2;
import o0o0o0o.OOOoO0.OOOoO0.o0o0oO.o0o0oO.o0o0oO;

public class HttpRequest extends AbstractRequest2 {
   /**
    * The wrapped request supplies the URL, type, parameters and cancel state, and parses and
    * receives the response; it is set once in the constructor.
    */
   private AbstractRequest request;

   public HttpRequest(AbstractRequest request) {
      this.request = request;
   }

   /**
    * Calls execute up to maxAttempts times and returns the first result, even a null one. For
    * maxAttempts 3 it tries at attempts 0, 1 and 2, logging each failure, and then throws 40216.
    * For zero or a negative count it throws at once without any attempt. Only RequestException
    * triggers another attempt; any other exception from execute propagates immediately.
    */
   public Object executeWithRetry(int maxAttempts) throws RequestException {
      for(int attempt = 0; attempt < maxAttempts; ++attempt) {
         String message = o0o0oO.o0o0oO(new byte[]{}, 101) + attempt;
         LogUtil.debug(o0o0oO.o0o0oO(new byte[]{}, 209), message);

         try {
            Object result = this.execute();
            return result;
         } catch (RequestException e) {
            LogUtil.error(o0o0oO.o0o0oO(new byte[]{}, 74), o0o0oO.o0o0oO(new byte[]{}, 212));
         }
      }

      throw new RequestException(40216, o0o0oO.o0o0oO(new byte[]{}, 177));
   }

   public Object execute() throws RequestException {
      // The network check runs only when AppManager holds a context; without one the request goes
      // ahead untested.
      if (AppManager.getInstance().getContext() != null && NetworkUtil.isNetworkUnavailable(AppManager.getInstance().getContext())) {
         throw new RequestException(40216, o0o0oO.o0o0oO(new byte[]{}, 33));
      } else {
         String url = this.request.getUrl();
         // A request that is canceled but already finished is still executed; only canceled and
         // unfinished requests stop here, with code 402127.
         if (this.request.isCanceled() && !this.request.isFinished()) {
            throw new RequestException(402127, o0o0oO.o0o0oO(new byte[]{}, 101));
         } else {
            String requestMessage = o0o0oO.o0o0oO(new byte[]{}, 16) + url + OOOoO0_2.o0o0oO(new byte[]{}, 108);
            LogUtil.debug(OOOoO0_2.o0o0oO(new byte[]{}, 227), requestMessage);
            int type = this.request.getType();
            Uri.Builder builder = new Uri.Builder();
            // Only type 2 puts the parameters into the query; for other types the builder stays
            // empty and the query is empty. For params {a:"1", b:"x y"} the encoded query is
            // "a=1&b=x%20y".
            if (type == 2) {
               Map params = this.request.getParams();
               // A null parameter map is treated as empty, so the loop runs zero times.
               if (params == null) {
                  params = new HashMap();
               }

               Iterator iterator = params.entrySet().iterator();

               while(iterator.hasNext()) {
                  Map.Entry entry = (Map.Entry)iterator.next();
                  // The keys and values are cast to String, so a map holding other types fails
                  // here with a ClassCastException, before any connection is opened.
                  builder.appendQueryParameter((String)entry.getKey(), (String)entry.getValue());
               }
            }

            String encodedQuery = builder.build().getEncodedQuery();
            // Uri.Builder yields no query at all when there are no parameters
            if (encodedQuery == null) {
               encodedQuery = "";
            }

            String connectMessage = OOOoO0_2.o0o0oO(new byte[]{}, 3) + url;
            LogUtil.debug(o0o0oO.o0o0oO(new byte[]{}, 229), connectMessage);
            BufferedOutputStream bufferedStream = null;
            OutputStream outputStream = null;
            InputStream inputStream = null;
            HttpURLConnection connection = null;

            try {
               try {
                  connection = this.openConnection2(url);
                  // The connect and read timeouts are each 10000 milliseconds, so a stalled server
                  // fails this attempt instead of blocking it indefinitely.
                  connection.setConnectTimeout(10000);
                  connection.setReadTimeout(10000);
                  if (type == 2) {
                     connection.setDoOutput(true);
                     // Fixed-length mode announces the body size up front. For "a=1&b=x%20y" that
                     // is 11 bytes, and the body must then be exactly that long.
                     connection.setFixedLengthStreamingMode(encodedQuery.getBytes().length);
                     connection.setRequestMethod(OOOoO0_2.o0o0oO(new byte[]{}, 35));
                     outputStream = connection.getOutputStream();
                     bufferedStream = new BufferedOutputStream(outputStream);
                     // The body is encoded with the charset named by the request's getPath value.
                     bufferedStream.write(encodedQuery.getBytes(this.request.getPath()));
                     bufferedStream.flush();
                     bufferedStream.close();
                     // streams closed here are left out of the cleanup below
                     bufferedStream = null;
                     outputStream.close();
                     outputStream = null;
                  } else if (type == 1) {
                     // Types other than 1 and 2 set no method, so HttpURLConnection uses its
                     // default GET.
                     connection.setRequestMethod(OOOoO0_2.o0o0oO(new byte[]{}, 196));
                  }

                  // Reading the header fields makes the connection send the request and receive
                  // the response, so headers are available before the status code is checked.
                  Map<String, String> headers = HttpUtils.toSingleValueMap(connection.getHeaderFields());
                  LogUtil.debug(OOOoO0_2.o0o0oO(new byte[]{}, 251), o0o0oO.o0o0oO(new byte[]{}, 206) + connection.getResponseCode());
                  if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                     inputStream = connection.getInputStream();
                     Object result;
                     try {
                        // The stream and headers go to the request's parser. A non-null result is
                        // passed to deliver, and the result is returned in either case.
                        result = this.request.parse(new HttpResponse(inputStream, headers));
                        if (result != null) {
                           this.request.deliver(result);
                        }
                     } catch (RequestException e) {
                        throw e;
                     }

                     // On success the stream and connection are released here, before returning,
                     // because the shared disconnect further down is only reached on failure
                     // paths.
                     if (inputStream != null) {
                        try {
                           inputStream.close();
                        } catch (Exception e) {
                           String closeMessage = OOOoO0_2.o0o0oO(new byte[]{}, 32) + e;
                           LogUtil.error(OOOoO0_2.o0o0oO(new byte[]{}, 44), closeMessage);
                        }
                     }

                     if (connection != null) {
                        connection.disconnect();
                     }

                     return result;
                  }

                  // A non-200 status leaves the try block without reading the body and falls
                  // through to the disconnect and the final RequestException.
                  LogUtil.debug(o0o0oO.o0o0oO(new byte[]{}, 35), OOOoO0_2.o0o0oO(new byte[]{}, 189) + "false");
               } catch (EOFException e) {
                  LogUtil.error(OOOoO0_2.o0o0oO(new byte[]{}, 117), OOOoO0_2.o0o0oO(new byte[]{}, 134), e);
                  if (bufferedStream != null) {
                     try {
                        bufferedStream.close();
                     } catch (Exception closeError) {
                        String closeMessage = o0o0oO.o0o0oO(new byte[]{}, 207) + closeError;
                        LogUtil.error(OOOoO0_2.o0o0oO(new byte[]{}, 3), closeMessage);
                     }
                  }

                  if (outputStream != null) {
                     try {
                        outputStream.close();
                     } catch (Exception closeError) {
                        String closeMessage = o0o0oO.o0o0oO(new byte[]{}, 78) + closeError;
                        LogUtil.error(o0o0oO.o0o0oO(new byte[]{}, 223), closeMessage);
                     }
                  }

                  if (inputStream != null) {
                     try {
                        inputStream.close();
                     } catch (Exception closeError) {
                        String closeMessage = OOOoO0_2.o0o0oO(new byte[]{}, 107) + closeError;
                        LogUtil.error(OOOoO0_2.o0o0oO(new byte[]{}, 25), closeMessage);
                     }
                  }
               } catch (IOException e) {
                  LogUtil.error(o0o0oO.o0o0oO(new byte[]{}, 137), OOOoO0_2.o0o0oO(new byte[]{}, 68), e);
                  if (bufferedStream != null) {
                     try {
                        bufferedStream.close();
                     } catch (Exception closeError) {
                        String closeMessage = o0o0oO.o0o0oO(new byte[]{}, 51) + closeError;
                        LogUtil.error(OOOoO0_2.o0o0oO(new byte[]{}, 97), closeMessage);
                     }
                  }

                  if (outputStream != null) {
                     try {
                        outputStream.close();
                     } catch (Exception closeError) {
                        String closeMessage = OOOoO0_2.o0o0oO(new byte[]{}, 115) + closeError;
                        LogUtil.error(OOOoO0_2.o0o0oO(new byte[]{}, 126), closeMessage);
                     }
                  }

                  if (inputStream != null) {
                     try {
                        inputStream.close();
                     } catch (Exception closeError) {
                        String closeMessage = o0o0oO.o0o0oO(new byte[]{}, 255) + closeError;
                        LogUtil.error(OOOoO0_2.o0o0oO(new byte[]{}, 31), closeMessage);
                     }
                  }
               } catch (Exception e) {
                  LogUtil.error(o0o0oO.o0o0oO(new byte[]{}, 29), o0o0oO.o0o0oO(new byte[]{}, 249), e);
                  if (bufferedStream != null) {
                     try {
                        bufferedStream.close();
                     } catch (Exception closeError) {
                        String closeMessage = OOOoO0_2.o0o0oO(new byte[]{}, 62) + closeError;
                        LogUtil.error(o0o0oO.o0o0oO(new byte[]{}, 248), closeMessage);
                     }
                  }

                  if (outputStream != null) {
                     try {
                        outputStream.close();
                     } catch (Exception closeError) {
                        String closeMessage = o0o0oO.o0o0oO(new byte[]{}, 231) + closeError;
                        LogUtil.error(o0o0oO.o0o0oO(new byte[]{}, 157), closeMessage);
                     }
                  }

                  if (inputStream != null) {
                     try {
                        inputStream.close();
                     } catch (Exception closeError) {
                        String closeMessage = OOOoO0_2.o0o0oO(new byte[]{}, 0) + closeError;
                        LogUtil.error(o0o0oO.o0o0oO(new byte[]{}, 186), closeMessage);
                     }
                  }
               }
            } catch (Throwable t) {
               if (bufferedStream != null) {
                  try {
                     bufferedStream.close();
                  } catch (Exception closeError) {
                     String closeMessage = o0o0oO.o0o0oO(new byte[]{}, 29) + closeError;
                     LogUtil.error(OOOoO0_2.o0o0oO(new byte[]{}, 34), closeMessage);
                  }
               }

               if (outputStream != null) {
                  try {
                     outputStream.close();
                  } catch (Exception closeError) {
                     String closeMessage = OOOoO0_2.o0o0oO(new byte[]{}, 96) + closeError;
                     LogUtil.error(OOOoO0_2.o0o0oO(new byte[]{}, 95), closeMessage);
                  }
               }

               if (inputStream != null) {
                  try {
                     inputStream.close();
                  } catch (Exception closeError) {
                     String closeMessage = OOOoO0_2.o0o0oO(new byte[]{}, 189) + closeError;
                     LogUtil.error(o0o0oO.o0o0oO(new byte[]{}, 166), closeMessage);
                  }
               }

               if (connection != null) {
                  connection.disconnect();
               }

               throw t;
            }

            // All non-success paths that were handled above arrive here. They disconnect and
            // report the same code 40216, whether the cause was a bad status or a caught
            // exception.
            if (connection != null) {
               connection.disconnect();
            }

            throw new RequestException(40216, OOOoO0_2.o0o0oO(new byte[]{}, 195));
         }
      }
   }

   /**
    * openConnection only creates the connection object without contacting the server. HTTPS
    * connections are given HttpUtils' default socket factory before any request setup, and plain
    * HTTP connections are returned unchanged.
    */
   private HttpURLConnection openConnection2(String url) throws IOException {
      HttpURLConnection connection = (HttpURLConnection)(new URL(url)).openConnection();
      if (connection instanceof HttpsURLConnection) {
         HttpUtils.setDefaultSslSocketFactory((HttpsURLConnection)connection);
      }

      return connection;
   }
}
