package at.rensavel.mobile.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import at.rensavel.mobile.model.advertisement.MOBAdvertisement;
import at.rensavel.mobile.model.offer.MOBOffer;
import at.rensavel.mobile.model.openinghour.MOBOpeningHourDay;
import at.rensavel.mobile.model.openinghour.MOBOpeningHourInterval;
import at.rensavel.mobile.model.openinghour.MOBOpeningHoursInterval;
import at.rensavel.mobile.model.review.MOBReview;
import at.rensavel.mobile.model.review.MOBReviewCategory;
import at.rensavel.mobile.model.review.MOBReviews;
import at.rensavel.mobile.wp.model.MOBPerson;
import at.rensavel.mobile.wp.model.MOBResultWp;
import at.rensavel.mobile.yp.model.MOBAddress;
import at.rensavel.mobile.yp.model.MOBCompany;
import at.rensavel.mobile.yp.model.MOBContact;
import at.rensavel.mobile.yp.model.MOBLocalHero;
import at.rensavel.mobile.yp.model.MOBResultYp;
import at.rensavel.mobile.yp.model.MOBTellAustriaMessage;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import javax.ws.rs.core.Response;

import org.junit.Test;

/**
 * Job L1: results as the contract's services write them (Jackson, root "result") read back intact.
 */
public class MOBResultJsonTest {

	private final ObjectMapper mapper = new ObjectMapper().enable(SerializationFeature.WRAP_ROOT_VALUE);

	private MOBResult roundTrip(MOBResult result, String... keys) throws Exception {
		String json = mapper.writeValueAsString(result);
		JsonNode root = mapper.readTree(json);
		assertEquals(1, root.size());
		for (String key : keys) {
			assertTrue(key + " in " + json, root.get("result").has(key));
		}
		return mapper.readerFor(MOBResult.class).with(DeserializationFeature.UNWRAP_ROOT_VALUE).readValue(json);
	}

	private static MOBCompany company(int sid, String name) {
		MOBCompany company = new MOBCompany();
		company.setSid(sid);
		company.setName(name);
		company.setDetailPageLink("https://directory.example/detail/" + sid);
		company.setLogoUrl("https://img.directory.example/" + sid + ".png");
		MOBAddress address = new MOBAddress();
		address.setZip("1010");
		address.setCity("Wien");
		address.setStreetAndNumber("Hauptstrasse 1");
		address.setDistance(350f);
		address.setLat(48.2082);
		address.setLon(16.3738);
		company.setAddress(address);
		company.setContact(Arrays.asList(contact("PHONE", "+4311234567", "01 1234567"),
				contact("EMAIL", "office@muster.example", "office@muster.example")));
		MOBHeading heading = new MOBHeading();
		heading.setId("H1");
		heading.setName("Installateure");
		company.setHeadings(Collections.singletonList(heading));
		MOBOpeningHourInterval from = new MOBOpeningHourInterval();
		from.setHour(8);
		MOBOpeningHourInterval to = new MOBOpeningHourInterval();
		to.setHour(17);
		to.setMinute(30);
		company.getOpeningHours().setOpeningHours(
				Collections.singletonList(new MOBOpeningHoursInterval(MOBOpeningHourDay.MONDAY, from, to)));
		company.getOpeningHours().setLabel("Jetzt geoeffnet");
		company.getOpeningHours().setIsCurrentlyOpen(true);
		MOBReviews reviews = new MOBReviews(3);
		reviews.setAvgRating(new BigDecimal("4.5"));
		reviews.setRecommendationVotes(2);
		MOBReview review = new MOBReview();
		review.setTitle("Schnell");
		review.setAuthor("Anna");
		review.setRecommended(true);
		review.setRatingValue(4);
		review.setRatingAverageValue(4.5);
		review.setDate(new Date(1500000000000L));
		MOBReviewCategory category = new MOBReviewCategory();
		category.setTitle("Service");
		category.setAverageRating(new BigDecimal("4.5"));
		category.setCount(3);
		review.setCategories(Collections.singletonList(category));
		reviews.setRatings(Collections.singletonList(review));
		company.setReviews(reviews);
		MOBLocalHero hero = new MOBLocalHero();
		hero.setYear(2016);
		company.setLocalHero(hero);
		company.setRankingPoints(10);
		return company;
	}

	private static MOBContact contact(String type, String value, String display) {
		MOBContact contact = new MOBContact();
		contact.setType(type);
		contact.setValue(value);
		contact.setDisplay(display);
		return contact;
	}

	@Test
	public void combinedSearchResultIsReadBackIntact() throws Exception {
		MOBResultYp yp = new MOBResultYp();
		yp.setTotalResultsFound(12);
		yp.setResultsReturned(1);
		yp.setCompanies(Collections.singletonList(company(101, "Muster Installationen GmbH")));
		MOBAdvertisement ad = new MOBAdvertisement();
		ad.setType("MOBSPON");
		ad.setCompany(company(102, "Beispiel Haustechnik KG"));
		MOBImage banner = new MOBImage();
		banner.setBigUrl("https://img.directory.example/banner.png");
		ad.setImage(banner);
		MOBStatistics statistics = new MOBStatistics();
		statistics.setHeading("Installateure");
		ad.setStatistics(statistics);
		yp.setAdvertisements(Collections.singletonList(ad));
		MOBPerson person = new MOBPerson();
		person.setPid(20120696);
		person.setDisplayName("Max Mustermann");
		person.setDetailPageLink("https://directory.example/person/20120696");
		person.getAddress().setCity("Wien");
		person.setContact(Collections.singletonList(contact("MOBILE", "+436641234567", "0664 1234567")));
		MOBResultWp wp = new MOBResultWp();
		wp.setTotalResultsFound(1);
		wp.setPersons(Collections.singletonList(person));

		MOBResult back = roundTrip(new MOBResult(yp, wp), "type", "yellowpages", "whitepages");

		assertEquals(7, back.getType().getId());
		assertEquals(12, back.getResultYp().getTotalResultsFound());
		MOBCompany company = back.getResultYp().getCompanies().get(0);
		assertEquals(101, company.getSid());
		assertEquals("https://directory.example/detail/101", company.getDetailPageLink());
		assertEquals("https://img.directory.example/101.png", company.getLogoUrl());
		assertEquals("1010", company.getAddress().getZip());
		assertEquals(350f, company.getAddress().getDistance(), 0f);
		assertEquals(Double.valueOf(16.3738), company.getAddress().getLon());
		assertEquals("PHONE", company.getContact().get(0).getType());
		assertEquals("01 1234567", company.getContact().get(0).getDisplay());
		assertEquals("office@muster.example", company.getContact().get(1).getValue());
		assertEquals("Installateure", company.getHeadings().get(0).getName());
		assertTrue(company.getOpeningHours().getIsCurrentlyOpen());
		MOBOpeningHoursInterval interval = company.getOpeningHours().getOpeningHours().get(0);
		assertEquals("Mo", interval.getDay().getLabel());
		assertEquals(8, interval.getFrom().getHour());
		assertEquals(30, interval.getTo().getMinute());
		assertNull(interval.getByArrangement());
		assertEquals(Integer.valueOf(3), company.getReviews().getSize());
		assertEquals(66, company.getReviews().getRecommendationPercent());
		assertEquals(0, new BigDecimal("4.5").compareTo(company.getReviews().getAvgRating()));
		MOBReview review = company.getReviews().getRatings().get(0);
		assertEquals("Anna", review.getAuthor());
		assertEquals(4.5, review.getRatingAverageValue(), 0);
		assertEquals(new Date(1500000000000L), review.getDate());
		assertEquals(Integer.valueOf(3), review.getCategories().get(0).getCount());
		assertEquals(Integer.valueOf(2016), company.getLocalHero().getYear());
		assertEquals(Integer.valueOf(10), company.getRankingPoints());
		MOBAdvertisement adBack = back.getResultYp().getAdvertisements().get(0);
		assertEquals("MOBSPON", adBack.getType());
		assertEquals("Beispiel Haustechnik KG", adBack.getCompany().getName());
		assertEquals("https://img.directory.example/banner.png", adBack.getImage().getBigUrl());
		assertEquals("Installateure", adBack.getStatistics().getHeading());
		MOBPerson personBack = back.getResultWp().getPersons().get(0);
		assertEquals(20120696, personBack.getPid());
		assertEquals("Max Mustermann", personBack.getDisplayName());
		assertEquals("https://directory.example/person/20120696", personBack.getDetailPageLink());
		assertEquals("0664 1234567", personBack.getContact().get(0).getDisplay());
	}

	@Test
	public void multipleLocationsResultIsReadBackIntact() throws Exception {
		MOBMultipleLocations locations = new MOBMultipleLocations();
		for (String[] place : new String[][] { { "L1", "St. Poelten" }, { "L2", "St. Poelten-Land" } }) {
			MOBLocationChoice choice = new MOBLocationChoice();
			choice.setId(place[0]);
			choice.setLabel(place[1]);
			locations.getLocations().add(choice);
		}

		MOBResult back = roundTrip(new MOBResult(locations), "multipleLocations");

		assertEquals(3, back.getType().getId());
		assertNull(back.getResultYp());
		assertEquals(2, back.getMultipleLocations().getLocations().size());
		assertEquals("L2", back.getMultipleLocations().getLocations().get(1).getId());
		assertEquals("St. Poelten-Land", back.getMultipleLocations().getLocations().get(1).getLabel());
	}

	@Test
	public void companyDetailIsReadBackIntact() throws Exception {
		MOBCompany company = company(101, "Muster Installationen GmbH");
		company.setDescription("Ihr Installateur in Wien.");
		MOBPayment payment = new MOBPayment();
		payment.setLabel("Bar");
		payment.setIcon("cash");
		company.setPayments(Collections.singletonList(payment));
		MOBImage photo = new MOBImage();
		photo.setPreviewUrl("https://img.directory.example/p1s.jpg");
		photo.setUserphoto(true);
		company.setPhotos(Collections.singletonList(photo));
		MOBOffer offer = new MOBOffer();
		offer.setId(5L);
		offer.setTitle("Thermencheck");
		MOBLink link = new MOBLink();
		link.setUrl("https://muster.example/angebot");
		link.setLabel("Zum Angebot");
		offer.setLink(link);
		company.getOffers().getOffers().add(offer);
		MOBVideo video = new MOBVideo();
		MOBVideoQuality quality = new MOBVideoQuality();
		quality.setQuality("HD720");
		quality.setUrl("https://video.directory.example/v1.mp4");
		video.getVideoFormats().add(quality);
		company.getVideos().add(video);
		MOBTellAustriaMessage news = new MOBTellAustriaMessage();
		news.setTitle("Neu: Notdienst");
		news.setMain(true);
		news.setDate(new Date(1500000000000L));
		company.getTellAustriaMessages().add(news);

		MOBResult back = roundTrip(new MOBResult(company), "company");

		assertEquals(6, back.getType().getId());
		MOBCompany detail = back.getYpDetail();
		assertEquals("Ihr Installateur in Wien.", detail.getDescription());
		assertEquals("cash", detail.getPayments().get(0).getIcon());
		assertTrue(detail.getPhotos().get(0).isUserphoto());
		assertEquals(Long.valueOf(5), detail.getOffers().getOffers().get(0).getId());
		assertEquals("Zum Angebot", detail.getOffers().getOffers().get(0).getLink().getLabel());
		assertEquals("HD720", detail.getVideos().get(0).getVideoFormats().get(0).getQuality());
		assertTrue(detail.getTellAustriaMessages().get(0).isMain());
		assertEquals(new Date(1500000000000L), detail.getTellAustriaMessages().get(0).getDate());
		assertEquals("Installateure", detail.getHeadings().get(0).getName());
	}

	@Test
	public void missingParameterIsA404WithAnExceptionResult() throws Exception {
		Response response = new MOBMissingParameterException("was").getResponse();

		assertEquals(404, response.getStatus());
		MOBResult back = roundTrip((MOBResult) response.getEntity(), "message");
		assertEquals(9, back.getType().getId());
		assertEquals("was", back.getExceptionMessage());
		assertFalse(mapper.writeValueAsString(back).contains("exceptionMessage"));
	}
}
