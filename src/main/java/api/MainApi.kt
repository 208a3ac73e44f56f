/*
 * Wraps the app's content endpoints in one singleton with no state of its own. Each method builds
 * a path, sometimes with an id placed inside it, and a query or form map, then hands both to the
 * inherited doGet, postWithForm or doDelete along with the caller's observer. followUp,
 * recordHistory and pushCid instead pass a new ResultObserver, so their outcome never reaches the
 * caller.
 */
package api

import com.obvavex.base.model.BaseApi
import com.obvavex.base.model.BaseResultObserver
import com.obvavex.base.model.ResultObserver
import com.obvavex.base.model.entity.BaseResult
import com.obvavex.base.model.entity.PageResult
import com.obvavex.base.model.entity.SimpleResult
import com.obvavex.main.model.entity.Compilation
import com.obvavex.main.model.entity.Episode
import com.obvavex.main.model.entity.GroupTotalEntity
import com.obvavex.main.model.entity.Video

object MainApi : BaseApi() {
    fun getEpisodicDrama(fakeId: String, observer: BaseResultObserver<PageResult<Episode>>) {
        // No parameter map is passed here; naming the observer argument skips that slot, so
        // BaseApi's default for it applies.
        doGet("/cdp/static_resp/episodic_drama/dramas/${fakeId}", observer = observer)
    }
    fun getCompilations(pageNum: Int, observer: BaseResultObserver<PageResult<Compilation>>) {
        // Page size is fixed at 6 for every request; only the page number changes between calls.
        doGet("/cdp/index/compilations/app/compilations", mapOf("pageNum" to pageNum, "pageSize" to 6), observer)
    }

    fun getEpisodeLocks(fakeId: String, pageNum: Int, observer: BaseResultObserver<PageResult<Episode>>) {
        doGet("/cdp/episodic_drama/v3/dramas/${fakeId}/locks", mapOf("pageNum" to pageNum), observer)
    }

    fun getHistoryCompilations(pageNum: Int, observer: BaseResultObserver<PageResult<Compilation>>) {
        // pageNum is sent as a string here, while getCompilations and getEpisodeLocks put it in
        // the map as an Int.
        doGet("/cdp/user_history/compilations", mapOf("pageNum" to pageNum.toString()), observer)
    }

    fun getSectionPage(index: Int, observer: BaseResultObserver<SimpleResult<GroupTotalEntity>>) {
        // sectionGroupTypeValue is always 1 from this method; only index varies.
        doGet("/cdp/section_group/section_page", mapOf("sectionGroupTypeValue" to 1, "index" to index), observer)
    }

    fun getSectionCompilations(sectionId: Long, offset: Int, observer: BaseResultObserver<PageResult<Compilation>>) {
        // Unlike the page-numbered lists, this one is paged by the offset the caller passes, along
        // with the section id.
        doGet("/cdp/section_group/compilations", mapOf("sectionId" to sectionId, "offset" to offset), observer)
    }

    // 获取视频
    fun getVideo(episodicDramaId: Long, videoFakeId: String, observer: BaseResultObserver<SimpleResult<Video>>) {
        // The video's fakeId goes into the path, while the drama id is sent as a query parameter.
        doGet("/cdp/video/v4/${videoFakeId}", mapOf("episodicDramaId" to episodicDramaId), observer)
    }

    //获取用户追剧列表
    fun getSubscribedCompilations(pageNum: Int,  observer: BaseResultObserver<PageResult<Compilation>>) {
        doGet("/cdp/user_subscribe/compilations", mapOf("pageNum" to pageNum.toString()), observer)
    }
    fun followUp(compilationsId: Long) {
        // Sent as a GET with a throwaway ResultObserver, so the caller gets no success or failure
        // signal.
        doGet("/cdp/compilations/follow_up", mapOf("compilationsId" to compilationsId),  ResultObserver())
    }
    fun subscribeCompilation(id: Long, observer: BaseResultObserver<BaseResult>) {
        postWithForm("cdp/compilations/subscribe", mapOf("id" to id), observer)
    }
    fun unsubscribeCompilation(id: Long, observer: BaseResultObserver<BaseResult>) {
        // Sends the same id parameter as subscribeCompilation, but as a DELETE instead of a form
        // POST.
        doDelete("/cdp/compilations/unsubscribe", mapOf("id" to id), observer)
    }

    fun getFavoriteVideos(pageNum: Int, startTime: Long, endTime: Long, observer: BaseResultObserver<PageResult<Video>>) {
        // startTime and endTime are passed through as raw Longs; this method does not check that
        // they form a valid range.
        doGet("/cdp/user_favorite/list", mapOf("pageNum" to pageNum.toString(), "startTime" to startTime, "endTime" to endTime), observer)
    }

    fun getClassifiedCompilations(
        pageNum: Int,
        homeClassifyId: Long,
        observer: BaseResultObserver<PageResult<Compilation>>
    ) {
        doGet(
            "/cdp/index/compilations/classify",
            mapOf("pageNum" to pageNum.toString(), "homeClassifyId" to homeClassifyId.toString()),
            observer,
        )
    }

    fun getCompilation(fakeId: String, observer: BaseResultObserver<SimpleResult<Compilation>>) {
        doGet("/cdp/compilations/v2/${fakeId}", observer = observer)
    }

    fun setFavorite(favorite: Boolean, videoId: Long, observer: BaseResultObserver<BaseResult>) {
        // true adds with a form POST and false removes with a DELETE. Both send the video id as
        // contentId and the same page value, and differ only in position. For example,
        // setFavorite(false, 42, obs) issues a DELETE with contentId=42 and position
        // /position/favorite/delete.
        if (favorite) {
            postWithForm("/cdp/user_favorite/intact/add", mapOf("contentId" to videoId, "page" to "/page/compilation/play", "position" to "/position/favorite/add"), observer)
        } else {
            doDelete("/cdp/user_favorite/intact/delete", mapOf("contentId" to videoId, "page" to "/page/compilation/play", "position" to "/position/favorite/delete"), observer)
        }
    }

    fun recordHistory(videoId: Long) {
        // Like followUp, the result goes to a new ResultObserver that the caller never sees.
        postWithForm("/cdp/user_history/video", mapOf("videoId" to videoId), ResultObserver())
    }

    fun pushCid(cid: String, productUserId: Int) {
        // Sends the push cid together with productUserId; the outcome is not reported back to the
        // caller.
        postWithForm("/cdp/push/cid", mapOf("cid" to cid, "productUserId" to productUserId), ResultObserver())
    }
}
