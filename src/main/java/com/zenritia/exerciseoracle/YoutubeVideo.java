/*
 * Holds one playlist item's title and video id; the RefreshYoutube argument is not kept.
 */
package com.zenritia.exerciseoracle;

class YoutubeVideo{
	private String title,videoId;

	public YoutubeVideo(RefreshYoutube gFile,String title, String videoId){
		this.title=title;
		this.videoId=videoId;
	}
	public String getTitle(){
		return title;
	}
	public String getVideoId(){
		return videoId;
	}

}
