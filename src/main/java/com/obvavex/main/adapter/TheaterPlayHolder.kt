/*
 * Binds a compilation row. It sets the title and tags the preview video and the voice button with
 * the ids the playing page reads. It wires a voice toggle, and a row click that logs two tracking
 * events before opening the compilation page.
 */
package com.obvavex.main.adapter

import android.widget.ImageView
import app.adapter.home.TheaterAdapter
import app.tracking.AnalyticsEvent
import app.tracking.VideoEvent
import com.obvavex.base.view.recyclerview.holder.BaseViewHolder
import com.obvavex.base.view.recyclerview.holder.BaseItemHolder
import com.obvavex.main.CompilationActivity
import com.obvavex.main.R
import com.obvavex.main.model.entity.TrendCategory
import home.settings.HomePrefs
import xyz.doikki.videoplayer.player.VideoView

/**
 * One compilation with a preview area; CompilationFragment starts the preview of the first fully
 * visible row, muted unless the voice switch is on.
 */
class TheaterPlayHolder(adapter: TheaterAdapter) : BaseItemHolder<TheaterAdapter, BaseViewHolder, TrendCategory>(adapter) {

    override fun convert(holder: BaseViewHolder?, t: TrendCategory?, position: Int, isScrolling: Boolean) {
        val compilation = t?.compilation
        // A row without a compilation keeps whatever it showed when last bound.
        if (holder == null || compilation == null) return
        val areaVideo = holder.getView<VideoView>(R.id.areaVideo)
        val ivVoice = holder.getView<ImageView>(R.id.ivVoice)
        val video = compilation.videoResponseDTO
        holder.setText(R.id.tvTitle, compilation.title)
        // CompilationFragment reads the video tag as "playId$videoId" and the voice tag as
        // "title$compilationId$sequence".
        areaVideo.tag = "${video.episodicDrama.id}${"$"}${video.fakeId}"
        ivVoice.tag = "${compilation.title}${"$"}${compilation.id}${"$"}${video.episodicDrama.sequence}"
        ivVoice.isSelected = HomePrefs.isHomeVoice
        ivVoice.setOnClickListener {
            // The voice switch is a shared preference, so it flips for every row. Only this row's
            // player is muted or unmuted at once, and other rows show the new state on their next
            // bind.
            HomePrefs.isHomeVoice = !HomePrefs.isHomeVoice
            ivVoice.isSelected = HomePrefs.isHomeVoice
            areaVideo.setMute(!HomePrefs.isHomeVoice)
        }
        holder.itemView.setOnClickListener {
            VideoEvent.TheaterTopClick.show(compilation.title, t.classification)
            AnalyticsEvent.TheaterTopClick.trackEvent(
                mapOf("videoName" to compilation.title, "videoId" to compilation.id.toString())
            )
            CompilationActivity.start(it.context, compilation.fakeId, coverUrl = compilation.coverImgUrl)
        }
    }
}
