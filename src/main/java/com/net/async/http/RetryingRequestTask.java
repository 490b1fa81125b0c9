/*
 * Runs one Apache HttpClient request on a background-priority thread and reports start, response,
 * interruption, finish and failure to a StreamUtil callback. run calls executeWithRetry, which
 * loops over executeRequest, asks the client's HttpRequestRetryHandler after each IOException or
 * NullPointerException, and waits 3 seconds between tries. When the callback is a ResourceLoader,
 * each failed try rewrites the Range header from downloadInfo.downloadedSize, so the next try asks
 * for bytes from that offset. retryCount and successCount belong to this task and last across all
 * its tries.
 */
package com.net.async.http;

import java.io.IOException;
import java.net.ConnectException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HttpContext;

class RetryingRequestTask implements Runnable 
{
	private final AbstractHttpClient client;
	private final HttpContext context;
	private final HttpUriRequest request;
	private final StreamUtil callback;
	private int retryCount;
	private static final int MAX_RETRIES = 10;
	private int successCount = 0;
	private boolean resumable = false;

   public RetryingRequestTask(AbstractHttpClient client, HttpContext context, HttpUriRequest request, StreamUtil callback) {
       this.client = client;
       this.context = context;
       this.request = request;
       this.callback = callback;
       // resumable only decides which failure message run sends, sendResumableFailureMessage or
       // sendFailureMessage.
       if( callback instanceof ResourceLoader)
           resumable = true;
   }

   @Override
   public void run() {
   	android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
       try {
           if (callback != null) {
               callback.sendStartMessage();
           }
           executeWithRetry();
           // On success the finish message follows the response, but in the catch below it is sent
           // before the failure message, so the callback sees finish first on failure.
           if (callback != null) {
               callback.sendFinishMessage();
           }
       } catch (Exception e) {
           if (callback != null) {
               callback.sendFinishMessage();
               if(resumable){
                   callback.sendResumableFailureMessage(e, (byte[]) null);
               }else
               	callback.sendFailureMessage(e,null);
           }
       }
   }

   /**
    * Checks for an interrupt both before the call and after the response arrives; either check
    * leads to sendInterruptedMessage instead of a response.
    */
   private void executeRequest() throws IOException {
   	if(!Thread.currentThread().isInterrupted()){
           try {
           HttpResponse response = client.execute(request, context);
            if(!Thread.currentThread().isInterrupted()){
	           	if ((response.getStatusLine().getStatusCode() == HttpStatus.SC_OK || response.getStatusLine().getStatusCode() == HttpStatus.SC_PARTIAL_CONTENT)) {
	               // Only a 200 or 206 resets retryCount, and only while successCount is under
	               // MAX_RETRIES (10); after ten such resets, later failures keep adding to the
	               // existing count.
	               if (successCount < MAX_RETRIES) {
	                       retryCount = 0;	//reset
	                       successCount++;	//increment
	               }
	           		}
	           
	           // Any other status code still reaches sendResponseMessage; the status only affects
	           // the counters.
	           if (callback != null) {
	               callback.sendResponseMessage(response);
	           }
           }else {
                // The response is not passed on, so the request is aborted to free its connection.
                request.abort();
                if (callback != null) {
                    callback.sendInterruptedMessage();
                } 
            }
           } catch(IOException ioex){
        	   // An IOException that arrives after an interrupt is swallowed, so executeWithRetry
        	   // returns normally without retrying and without an interrupted message.
        	   if(!Thread.currentThread().isInterrupted()){
        		   throw ioex;
        	   }
           }
       } else {
           if (callback != null) {
               callback.sendInterruptedMessage();
           }
       }
   }

   private void executeWithRetry() throws ConnectException {
       HttpRequestRetryHandler retryHandler = client.getHttpRequestRetryHandler();
       boolean retry = true;
       IOException cause = null;
       while (retry) {
           try {
               executeRequest();
               return;
           } catch (IOException ex) {
        	   
        	   if( callback instanceof ResourceLoader){
        		   // copy the headers, pointing Range at the current download offset
        		   Header headers[] = request.getAllHeaders();
                   if( headers != null ){
                       if( headers.length > 0 ){
                           Header headers2[] = new Header[headers.length];
                           int index = 0;
                           int index2 = 0;
                           while( index < headers.length ){
                               Header sample = null;
                               // The name match ignores case; with downloadedSize 4096 the value
                               // becomes "bytes=4096-", an open-ended range. Other headers are
                               // copied with their values, and no Range header is added if none
                               // exists.
                               if(headers[index].getName().equalsIgnoreCase("Range"))
                            	   sample = new BasicHeader(headers[index].getName(),"bytes="+((ResourceLoader)callback).downloadInfo.downloadedSize+"-");
                               else
                            	   sample = new BasicHeader(headers[index].getName(), headers[index].getValue());
                               headers2[index2++] = sample;
                               index++;
                           }
                           request.setHeaders(headers2);
                       }
                   }}
        	   
               // The pre-incremented count is passed, so the first failure reaches the handler as
               // execution count 1; the Range rewrite above happens even when the handler then
               // declines a retry.
               retry = retryHandler.retryRequest(ex, ++retryCount, context);
               ex.printStackTrace();
               cause = ex;
           } catch(NullPointerException npe){
        	   // A NullPointerException is wrapped in an IOException so the same handler can judge
        	   // it, and the Range rewrite is skipped when downloadInfo.state is 1004 or 1006.
        	   if (	callback instanceof ResourceLoader && 
        			(((ResourceLoader)callback).downloadInfo.state != 1004 ) &&
        			(((ResourceLoader)callback).downloadInfo.state != 1006 ))
        	   {
        		   // copy the headers, pointing Range at the current download offset
        		   Header headers[] = request.getAllHeaders();
                   if( headers != null ){
                       if( headers.length > 0 ){
                           Header headers2[] = new Header[headers.length];
                           int index = 0;
                           int index2 = 0;
                           while( index < headers.length ){
                               Header sample = null;
                               if(headers[index].getName().equalsIgnoreCase("Range"))
                            	   sample = new BasicHeader(headers[index].getName(),"bytes="+((ResourceLoader)callback).downloadInfo.downloadedSize+"-");
                               else
                            	   sample = new BasicHeader(headers[index].getName(), headers[index].getValue());
                               headers2[index2++] = sample;
                               index++;
                           }
                        request.setHeaders(headers2);
                       }
                   }
        	   }
        	   cause = new IOException("NPE in HttpClient" + npe.getMessage());
               retry = retryHandler.retryRequest(cause, ++retryCount, context);
               npe.printStackTrace();
           }
           if (retry) try {
               // Waits 3 seconds between attempts. An interrupt here is caught and the flag set
               // again, so the next attempt reports the interruption instead of running.
               Thread.sleep(3000);
           } catch (InterruptedException e) {e.printStackTrace(); Thread.currentThread().interrupt();}
       }
       
       // Reached only after the handler declines a retry, and the last failure becomes the cause
       // of the ConnectException that run reports.
       ConnectException ex1;
       if( cause != null ){
           ex1 = new ConnectException();
           ex1.initCause(cause);
       } else {
           ex1 = new ConnectException("unknow error like not support resuming of file transfers");
       }
       throw ex1;
   }

}
