/*
 * Declares the app's HTTP API as a Retrofit interface: each suspend method maps to one endpoint
 * relative to the configured base URL and returns the raw Retrofit Response wrapping an
 * ApiResponse envelope with a typed or map payload. Most scripts serve several operations, picked
 * by a fixed action query baked into the path, while form posts carry their arguments as
 * URL-encoded fields. Money- and bet-moving calls take an idempotency_key whose default is a fresh
 * random UUID. Callers read status and body from the Response themselves, since a non-2xx reply
 * comes back as a Response rather than an exception.
 */
package com.belbevel.app.data.api

import com.belbevel.app.data.model.ApiResponse
import com.belbevel.app.data.model.AppConfigPayload
import com.belbevel.app.data.model.AppUpdatePayload
import com.belbevel.app.data.model.AuthData
import com.belbevel.app.data.model.BankPayload
import com.belbevel.app.data.model.BidsPayload
import com.belbevel.app.data.model.ChartDetailPayload
import com.belbevel.app.data.model.ChartsListPayload
import com.belbevel.app.data.model.ContactPayload
import com.belbevel.app.data.model.DashboardData
import com.belbevel.app.data.model.DepositCreatePayload
import com.belbevel.app.data.model.DepositMeta
import com.belbevel.app.data.model.DepositStatusPayload
import com.belbevel.app.data.model.HistoryPayload
import com.belbevel.app.data.model.NoticePayload
import com.belbevel.app.data.model.ProfileData
import com.belbevel.app.data.model.RatesPayload
import com.belbevel.app.data.model.ReferPayload
import com.belbevel.app.data.model.SpecialGamesPayload
import com.belbevel.app.data.model.StarlineSubgamesPayload
import com.belbevel.app.data.model.SubgamesPayload
import com.belbevel.app.data.model.SupportPollData
import com.belbevel.app.data.model.SupportSendData
import com.belbevel.app.data.model.SupportStartData
import com.belbevel.app.data.model.TxPayload
import com.belbevel.app.data.model.VideosPayload
import com.belbevel.app.data.model.WalletData
import com.belbevel.app.data.model.WithdrawMeta

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime; because every method is suspend, calls run inside
 * a coroutine, transport failures surface as thrown exceptions, and HTTP errors arrive as
 * unsuccessful Response objects.
 */
interface ApiService {

    @POST("api/auth.php?action=logout")
    suspend fun logout(): Response<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("api/auth.php?action=login")
    suspend fun login(
        @Field("mobile") mobile: String,
        @Field("password") password: String
    ): Response<ApiResponse<AuthData>>

    @FormUrlEncoded
    @POST("api/auth.php?action=send_otp")
    suspend fun sendOtp(
        @Field("mobile") mobile: String,
        @Field("purpose") purpose: String
    ): Response<ApiResponse<Map<String, Any>>>

    @FormUrlEncoded
    @POST("api/auth.php?action=forgot")
    suspend fun forgot(
        @Field("mobile") mobile: String
    ): Response<ApiResponse<Map<String, Any>>>

    @FormUrlEncoded
    @POST("api/auth.php?action=change_mpin")
    suspend fun changeMpin(
        @Field("current_mpin") current: String,
        @Field("new_mpin") newMpin: String,
        @Field("confirm_mpin") confirm: String
    ): Response<ApiResponse<Any>>

    /**
     * Defaulted fields are still sent: omitting email, ref or otp posts them as empty values such
     * as email= rather than leaving the keys out.
     */
    @FormUrlEncoded
    @POST("api/auth.php?action=register")
    suspend fun register(
        @Field("name") name: String,
        @Field("mobile") mobile: String,
        @Field("password") password: String,
        @Field("email") email: String = "",
        @Field("ref") ref: String = "",
        @Field("otp") otp: String = ""
    ): Response<ApiResponse<AuthData>>

    /**
     * Because password follows the defaulted otp, a caller skipping otp must name its arguments,
     * e.g. resetPassword(mobile = m, password = p); both otp and firebase_id_token are always
     * posted, empty when not given.
     */
    @FormUrlEncoded
    @POST("api/auth.php?action=reset_password")
    suspend fun resetPassword(
        @Field("mobile") mobile: String,
        @Field("otp") otp: String = "",
        @Field("password") password: String,
        @Field("firebase_id_token") firebaseIdToken: String = ""
    ): Response<ApiResponse<Any>>

    @GET("api/dashboard.php")
    suspend fun dashboard(): Response<ApiResponse<DashboardData>>

    @GET("api/app_update.php?action=check")
    suspend fun checkAppUpdate(@Query("version_code") versionCode: Int): Response<ApiResponse<AppUpdatePayload>>

    @GET("api/realtime.php")
    suspend fun realtimeVersion(
        @Query("action") action: String = "version",
        @Query("since") since: Long = 0L
    ): Response<ApiResponse<Map<String, Any?>>>

    @GET("api/wallet.php?action=balance")
    suspend fun walletBalance(): Response<ApiResponse<WalletData>>

    @GET("api/games.php?action=subgames")
    suspend fun subgames(@Query("game_id") gameId: Int): Response<ApiResponse<SubgamesPayload>>

    /**
     * Kotlin evaluates the idempotency_key default on every call, so each invocation that does not
     * pass a key gets a new UUID; a caller that wants a resend to carry the same key must create
     * one and pass it explicitly on each attempt.
     */
    @FormUrlEncoded
    @POST("api/place_bet.php")
    suspend fun placeBet(
        @Field("game_id") gameId: Int,
        @Field("sub_game_id") subGameId: Int,
        @Field("number") number: String,
        @Field("amount") amount: String,
        @Field("bet_on") betOn: String,
        @Field("digit2") digit2: String = "",
        @Field("idempotency_key") idempotencyKey: String = java.util.UUID.randomUUID().toString()
    ): Response<ApiResponse<Map<String, Any?>>>

    /**
     * Shares place_bet.php with placeBet but sends action=place_multiple as a form field rather
     * than in the query; selectionsJson is posted as one pre-serialised string, so the caller owns
     * its JSON format.
     */
    @FormUrlEncoded
    @POST("api/place_bet.php")
    suspend fun placeBetsMultiple(
        @Field("game_id") gameId: Int,
        @Field("sub_game_id") subGameId: Int,
        @Field("selections") selectionsJson: String,
        @Field("action") action: String = "place_multiple",
        @Field("idempotency_key") idempotencyKey: String = java.util.UUID.randomUUID().toString()
    ): Response<ApiResponse<Map<String, Any?>>>

    /**
     * Paging is by limit and offset: with the defaults the URL is
     * api/wallet.php?action=transactions&limit=40&offset=0, and the next page of 40 would be
     * offset=40.
     */
    @GET("api/wallet.php?action=transactions")
    suspend fun walletTransactions(
        @Query("limit") limit: Int = 40,
        @Query("offset") offset: Int = 0
    ): Response<ApiResponse<TxPayload>>

    @GET("api/wallet_ops.php?action=deposit_meta")
    suspend fun depositMeta(): Response<ApiResponse<DepositMeta>>

    /**
     * The method field defaults to upi and the amount is sent as a String, so formatting the
     * number is the caller's job before the call.
     */
    @FormUrlEncoded
    @POST("api/wallet_ops.php?action=deposit_create")
    suspend fun depositCreate(
        @Field("amount") amount: String,
        @Field("method") method: String = "upi",
        @Field("idempotency_key") idempotencyKey: String = java.util.UUID.randomUUID().toString()
    ): Response<ApiResponse<DepositCreatePayload>>

    /**
     * Posting without an amount sends amount=0; like the other money calls it gets a fresh
     * idempotency key unless one is passed.
     */
    @FormUrlEncoded
    @POST("api/wallet_ops.php?action=deposit_submit_utr")
    suspend fun depositSubmitUtr(
        @Field("order_id") orderId: String,
        @Field("utr") utr: String,
        @Field("amount") amount: String = "0",
        @Field("idempotency_key") idempotencyKey: String = java.util.UUID.randomUUID().toString()
    ): Response<ApiResponse<Map<String, Any?>>>

    @GET("api/wallet_ops.php?action=deposit_status")
    suspend fun depositCheckStatus(
        @Query("order_id") orderId: String
    ): Response<ApiResponse<DepositStatusPayload>>

    @GET("api/wallet_ops.php?action=deposit_history")
    suspend fun depositHistory(
        @Query("limit") limit: Int = 40,
        @Query("offset") offset: Int = 0
    ): Response<ApiResponse<HistoryPayload>>

    @GET("api/wallet_ops.php?action=withdraw_meta")
    suspend fun withdrawMeta(): Response<ApiResponse<WithdrawMeta>>

    @FormUrlEncoded
    @POST("api/wallet_ops.php?action=withdraw_submit")
    suspend fun withdrawSubmit(
        @Field("amount") amount: String,
        @Field("idempotency_key") idempotencyKey: String = java.util.UUID.randomUUID().toString()
    ): Response<ApiResponse<Map<String, Any?>>>

    @GET("api/wallet_ops.php?action=withdraw_history")
    suspend fun withdrawHistory(
        @Query("limit") limit: Int = 40,
        @Query("offset") offset: Int = 0
    ): Response<ApiResponse<HistoryPayload>>

    @GET("api/bids.php?action=history")
    suspend fun bidHistory(
        @Query("limit") limit: Int = 80,
        @Query("offset") offset: Int = 0,
        @Query("date") date: String? = null,
        @Query("tab") tab: String = "main"
    ): Response<ApiResponse<BidsPayload>>

    @GET("api/profile.php?action=me")
    suspend fun profileMe(): Response<ApiResponse<ProfileData>>

    @FormUrlEncoded
    @POST("api/profile.php?action=update")
    suspend fun profileUpdate(@Field("email") email: String): Response<ApiResponse<Map<String, Any?>>>

    @GET("api/bank.php?action=list")
    suspend fun bankList(): Response<ApiResponse<BankPayload>>

    /**
     * Every bank field is a required String and id defaults to 0, so a call that omits id posts
     * id=0 along with the six detail fields.
     */
    @FormUrlEncoded
    @POST("api/bank.php?action=save")
    suspend fun bankSave(
        @Field("account_holder_name") holder: String,
        @Field("account_number") account: String,
        @Field("bank_name") bank: String,
        @Field("ifsc_code") ifsc: String,
        @Field("upi_id") upi: String,
        @Field("branch_name") branch: String,
        @Field("id") id: Int = 0
    ): Response<ApiResponse<Any>>

    /**
     * lastMessageId defaults to 0, giving chat_id=N&last_message_id=0 when the caller passes
     * nothing; callers choose which id to send on later polls.
     */
    @GET("api/support.php?action=poll")
    suspend fun supportPoll(
        @Query("chat_id") chatId: Int,
        @Query("last_message_id") lastMessageId: Int = 0
    ): Response<ApiResponse<SupportPollData>>

    @POST("api/support.php?action=start")
    suspend fun supportStart(): Response<ApiResponse<SupportStartData>>

    @FormUrlEncoded
    @POST("api/support.php?action=send")
    suspend fun supportSend(
        @Field("chat_id") chatId: Int,
        @Field("message") message: String
    ): Response<ApiResponse<SupportSendData>>

    /**
     * Reaches the same action=send endpoint as supportSend but as multipart: chat_id and message
     * go as RequestBody parts named here, while the attachment Part carries its own name and
     * filename, taken from however the caller builds it.
     */
    @Multipart
    @POST("api/support.php?action=send")
    suspend fun supportSendMedia(
        @Part("chat_id") chatId: RequestBody,
        @Part("message") message: RequestBody,
        @Part attachment: MultipartBody.Part,
    ): Response<ApiResponse<SupportSendData>>

    @GET("api/special.php?action=charts_games")
    suspend fun chartsGames(): Response<ApiResponse<SpecialGamesPayload>>

    @GET("api/special.php?action=rates")
    suspend fun ratesList(): Response<ApiResponse<RatesPayload>>

    @GET("api/special.php?action=starline_games")
    suspend fun starlineGames(): Response<ApiResponse<SpecialGamesPayload>>

    @GET("api/special.php?action=starline_subgames")
    suspend fun starlineSubgames(@Query("game_id") gameId: Int): Response<ApiResponse<StarlineSubgamesPayload>>

    /**
     * placeStarline and placeGali post the same four fields plus an idempotency key, differing
     * only in the special.php action they target.
     */
    @FormUrlEncoded
    @POST("api/special.php?action=place_starline")
    suspend fun placeStarline(
        @Field("game_id") gameId: Int,
        @Field("bet_type") betType: String,
        @Field("number") number: String,
        @Field("amount") amount: String,
        @Field("idempotency_key") idempotencyKey: String = java.util.UUID.randomUUID().toString()
    ): Response<ApiResponse<Map<String, Any?>>>

    @GET("api/special.php?action=gali_games")
    suspend fun galiGames(): Response<ApiResponse<SpecialGamesPayload>>

    @FormUrlEncoded
    @POST("api/special.php?action=place_gali")
    suspend fun placeGali(
        @Field("game_id") gameId: Int,
        @Field("bet_type") betType: String,
        @Field("number") number: String,
        @Field("amount") amount: String,
        @Field("idempotency_key") idempotencyKey: String = java.util.UUID.randomUUID().toString()
    ): Response<ApiResponse<Map<String, Any?>>>

    /** Public content service — ?action=videos | contact | refer | notice | charts_list | chart_detail */
    @GET("api/content.php?action=videos")
    suspend fun videosList(): Response<ApiResponse<VideosPayload>>

    @GET("api/content.php?action=contact")
    suspend fun contactInfo(): Response<ApiResponse<ContactPayload>>

    @GET("api/content.php?action=refer")
    suspend fun referInfo(): Response<ApiResponse<ReferPayload>>

    @GET("api/app_config.php")
    suspend fun appConfig(): Response<ApiResponse<AppConfigPayload>>

    @GET("api/content.php?action=notice")
    suspend fun noticeBoard(): Response<ApiResponse<NoticePayload>>

    /**
     * tab defaults to main, the same default bidHistory uses.
     */
    @GET("api/content.php?action=charts_list")
    suspend fun chartsList(@Query("tab") tab: String = "main"): Response<ApiResponse<ChartsListPayload>>

    /**
     * Both query values are required, so the request always has the form
     * action=chart_detail&type=T&game_id=N.
     */
    @GET("api/content.php?action=chart_detail")
    suspend fun chartDetail(
        @Query("type") type: String,
        @Query("game_id") gameId: Int
    ): Response<ApiResponse<ChartDetailPayload>>

    /**
     * platform is always posted alongside the token and defaults to android.
     */
    @FormUrlEncoded
    @POST("api/push.php?action=register")
    suspend fun registerFcmToken(
        @Field("token") token: String,
        @Field("platform") platform: String = "android"
    ): Response<ApiResponse<Map<String, Any?>>>

    /**
     * The preference travels as an Int field rather than a Boolean, so the caller converts the
     * switch state to a number before the call.
     */
    @FormUrlEncoded
    @POST("api/profile.php?action=push_prefs")
    suspend fun profilePushPrefs(
        @Field("push_notifications_enabled") enabled: Int
    ): Response<ApiResponse<Map<String, Any?>>>
}
