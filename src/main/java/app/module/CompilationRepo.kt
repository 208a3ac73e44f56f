/*
 * Resolves a fake id in two chained requests: the batch-id callback starts the media-spread query,
 * and that query's callback hands the fake id to the caller's ResultCallback. Each shown branch
 * either reports null or starts the next request, so errors, empty or blank results and an
 * unchanged batch id all end in null. PublicPrefs is the shared state: appBatchId remembers the
 * last batch handled, and appSpreadChannelId is stored next to a successful fake id.
 */
package app.module

import com.obvavex.base.library.ResultCallback
import com.obvavex.base.model.RequestClient
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.PublicPrefs
import com.obvavex.base.model.entity.BatchIdEntity
import com.obvavex.base.model.entity.CompilationBatch
import com.obvavex.base.model.entity.SimpleResult
import com.obvavex.base.model.entity.UserInfoEntity

object CompilationRepo {
    fun init() {
    }

    fun fetchFakeId(callback: ResultCallback<String?>) {
        RequestClient.fetchBatchId(BatchIdCallback(callback))
    }

    class BatchIdCallback(private val callback: ResultCallback<String?>) :
        BaseResultObserver<SimpleResult<BatchIdEntity>>() {
        override fun handleError(code: String, e: Throwable) {
            callback.onResult(null)
        }

        override fun onSuccess2(result: SimpleResult<BatchIdEntity>) {
            if (result.notEmpty) {
                // The non-null assertion relies on notEmpty meaning a body is present.
                val batch = result.body!!
                if (!batch.batchId.isBlank()) {
                    // A batch id equal to the stored one yields null, so the same batch is
                    // resolved only once.
                    if (PublicPrefs.appBatchId == batch.batchId) {
                        callback.onResult(null)
                    } else {
                        // The id is stored before the second request, so the batch counts as
                        // handled even if that request fails.
                        PublicPrefs.appBatchId = batch.batchId
                        RequestClient.queryMediaSpreadInfo(
                            batch.batchId, CompilationFakeIdCallback(
                                callback
                            )
                        )
                    }
                    return
                }
            }
            callback.onResult(null)
        }

        class CompilationFakeIdCallback(private val callback: ResultCallback<String?>) :
            BaseResultObserver<SimpleResult<CompilationBatch>>() {
            override fun handleError(code: String, e: Throwable) {
                callback.onResult(null)
            }

            override fun onSuccess2(result: SimpleResult<CompilationBatch>) {
                if (result.notEmpty) {
                    val batch = result.body!!
                    if (!batch.fakeId.isBlank()) {
                        // The channel id is saved only when a non-blank fake id comes back.
                        PublicPrefs.appSpreadChannelId = batch.spreadChannel.id
                        callback.onResult(batch.fakeId)
                        return
                    }
                }
                callback.onResult(null)
            }
        }
    }

    fun fetchUserInfo(userId: Long, forceRefresh: Boolean = false, callback: ResultCallback<UserInfoEntity?>) {
        // 这里保留接口但不执行任何操作
    }
}
